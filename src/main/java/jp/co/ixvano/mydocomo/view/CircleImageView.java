/*
 * Draws its bitmap image cropped to a circle, over a filled circle in the view's original
 * background colour, with an optional circular border. The constructor moves a colour background
 * into fillColor and reads the border width and colour. onDraw builds a circular mask, keeps only
 * the image pixels inside it, then paints the fill, the image and the border in that order.
 */
package jp.co.ixvano.mydocomo.view;

import app.prefs.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    /**
     * Fill colour taken from a ColorDrawable background; it stays 0 (transparent) otherwise.
     */
    public int fillColor = 0;
    public int borderWidth = 0;
    public int borderColor = 0;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_HARDWARE, null);

        if (null != attrs) {
            Drawable background = getBackground();
            if (background instanceof ColorDrawable) {
                fillColor = ((ColorDrawable) background).getColor();
            }
            // The background is removed so the view does not paint a rectangle behind the circle.
            setBackground(null);

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.badgeAttrs);
            // Attribute index 1 is the border width in pixels and index 0 its colour; both are 0
            // when absent, and a width of 0 disables the border.
            borderWidth = typedArray.getDimensionPixelSize(1, 0);
            borderColor = typedArray.getColor(0, 0);
            typedArray.recycle();
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        if(null == getDrawable()) {
            return;
        }
        // Only a BitmapDrawable with a bitmap is drawn. super.onDraw is not called, so any other
        // drawable leaves the view blank.
        if(!(getDrawable() instanceof BitmapDrawable) || null == ((BitmapDrawable) getDrawable()).getBitmap()) {
            return;
        }
        Bitmap imageBitmap = ((BitmapDrawable) getDrawable()).getBitmap();

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // The radius is half the width, so a view that is not square gets a circle sized to its
        // width.
        maskCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        // dst starts as a copy of the circle mask; SRC_IN then keeps the image only where the mask
        // is opaque.
        Bitmap dst = Bitmap.createBitmap(mask);
        Canvas imageCanvas = new Canvas(dst);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
        imageCanvas.drawBitmap(imageBitmap, null, dstRect, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // The fill circle is drawn first so it shows through transparent parts of the image.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(dst,0, 0, paint);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // The radius shrinks by half the stroke so the border stays inside the view: a width
            // of 100 and a border of 10 give radius 45, with the stroke spanning 40 to 50 from the
            // centre.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - borderWidth / 2, paint);
        }
    }
}
