/*
 * Draws a stored drawable in place of the normal ImageView image, scaled to fit inside the view
 * with its aspect ratio kept and its centre at the view's centre. setImageDrawable only records
 * the drawable and requests a redraw. onDraw then converts the drawable to a bitmap, picks whether
 * height or width limits the fit, and draws it into a centred rectangle.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 背景クリップなImageView
 *   表示画像をViewの領域でクリッピングして表示する
 *   画像の中央がViewの領域の中央に来るようにする（Viweの縦横比を変更しても描画中心は変更されない）
 *
 */
public class BackGroundContourImageView extends AppCompatImageView {

    /**
     * The drawable to draw, held here and not passed to the superclass, so the base ImageView
     * draws no image of its own.
     */
    public Drawable imageDrawable;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public BackGroundContourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Drawing goes to a hardware layer, which the SRC_ATOP blending in onDraw composites
        // against.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Drawableのゲッター
     *
     * @return Drawable
     */
    public @Nullable
    Drawable getImageDrawable() {
        return imageDrawable;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (imageDrawable == null) {
            return;
        }
        // BitmapDrawable is used directly; other drawables are rendered into a bitmap.
        Bitmap srcBitmap  = toBitmap(imageDrawable, getWidth(), getHeight());
        if (srcBitmap == null) {
            return;
        }

        int frameW;
        int frameH;

        // 水平方向に合わせるべきか、垂直方向に合わせるべきか
        if ((srcBitmap.getWidth() * getHeight()) <= (srcBitmap.getHeight() * getWidth())) {
            frameW = (srcBitmap.getWidth() * getHeight()) / srcBitmap.getHeight();
            frameH = getHeight();
        } else {
            frameW = getWidth();
            frameH = (srcBitmap.getHeight() * getWidth()) / srcBitmap.getWidth();
        }

        Point frameSize = new Point(frameW, frameH);

        int w = frameSize.x;
        int h = frameSize.y;

        // Centring offsets; in the example above, left = (300 - 150) / 2 = 75 and top = 0.
        int left = (getWidth() - w) / 2;
        int top =  (getHeight() - h) / 2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        Rect dstRect = new Rect(left, top, left + w, top + h);

        // A null source rect draws the whole bitmap, scaled into dstRect.
        canvas.drawBitmap(srcBitmap, null, dstRect, paint);
    }

    private static Bitmap toBitmap(Drawable drawable, int fallbackW, int fallbackH) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The intrinsic size is used when known, with the view size as fallback. If both are 0 or
        // less, no bitmap is made and nothing is drawn.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallbackW;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallbackH;
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Renders the drawable at bounds w x h into a new ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(bitmapCanvas);
        return bitmap;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        this.imageDrawable = drawable;
        invalidate();
    }
}
