/*
 * Draws a tinted overlay over the whole view, with a hole cut in the shape of a drawable.
 * setCropArea loads the drawable, fits it with its aspect ratio kept and centred inside a
 * rectangle from the caller, stores the result in cropRect and invalidates. draw renders the
 * drawable into an off-screen bitmap at cropRect, then paints the overlay colour over the full
 * view with SRC_OUT, so the overlay is removed where the shape has pixels. Until setCropArea runs,
 * cropRect is empty and only the plain overlay is drawn, even though a drawable is loaded from
 * attributes at construction.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

public class LiquidVectorDrawableCroppedOverlayView extends View {
    /**
     * Default paint, used only to copy the rendered crop bitmap onto the view's canvas.
     */
    public final Paint bitmapPaint = new Paint();
    /**
     * One canvas is reused; each draw points it at a newly created bitmap.
     */
    public final Canvas bitmapCanvas = new Canvas();
    /**
     * Crop area in view coordinates. It is empty until setCropArea fits a drawable, and an empty
     * rect makes draw skip the shape.
     */
    public final RectF cropRect = new RectF();
    /**
     * May be null if the resource cannot be loaded; setCropArea then empties cropRect.
     */
    public Drawable cropDrawable;
    /**
     * Colour and transfer mode are set again on every draw.
     */
    public final Paint overlayPaint = new Paint();

    public LiquidVectorDrawableCroppedOverlayView(Context context) {
        super(context);
        loadAttributes(null, 0);
    }

    public LiquidVectorDrawableCroppedOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(attributeSet, 0);
    }

    public LiquidVectorDrawableCroppedOverlayView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadAttributes(attributeSet, defStyleAttr);
    }

    public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // Index 0 of the attribute group gives the crop drawable, with a default resource when the
        // attribute is absent. The TypedArray must be recycled once it has been read.
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, ThemeAttrs.attrGroupL, defStyleAttr, 0);
        setCropDrawable(attributes.getResourceId(0, 2131231196));
        attributes.recycle();
    }

    private void setCropDrawable(int drawableRes) {
        Resources resources = getResources();
        // With a null theme, theme attributes inside the drawable are not resolved.
        this.cropDrawable = ResourcesCompat.getDrawable(resources, drawableRes, null);
    }

    /**
     * Replaces the drawable before fitting, so the drawable passed here is the one draw renders.
     * The view is invalidated whether or not the drawable loaded.
     */
    public final void setCropArea(RectF bounds, int drawableRes) {
        setCropDrawable(drawableRes);
        if (this.cropDrawable == null) {
            this.cropRect.setEmpty();
        } else {
            // Fit the drawable's aspect ratio into the given rect, centered
            RectF area = new RectF(bounds);
            RectF fitted = new RectF();
            float intrinsicWidth = this.cropDrawable.getIntrinsicWidth();
            float intrinsicHeight = this.cropDrawable.getIntrinsicHeight();
            // A wider drawable keeps the full width and gets top and bottom margins. Example: a
            // 200x100 drawable in a 400x400 area scales to height 400/200*100 = 200, so the margin
            // is (400-200)/2 = 100 at the top and at the bottom.
            if (intrinsicWidth / intrinsicHeight > area.width() / area.height()) {
                float height = (area.height() - ((area.width() / intrinsicWidth) * intrinsicHeight)) / 2.0f;
                fitted.left = area.left;
                fitted.top = area.top + height;
                fitted.right = area.right;
                fitted.bottom = area.bottom - height;
            } else {
                // An equal or taller ratio keeps the full height and gets side margins. Example: a
                // 100x200 drawable in 400x400 scales to width 200, leaving 100 on each side.
                float width = (area.width() - ((area.height() / intrinsicHeight) * intrinsicWidth)) / 2.0f;
                fitted.left = area.left + width;
                fitted.top = area.top;
                fitted.right = area.right - width;
                fitted.bottom = area.bottom;
            }
            this.cropRect.set(fitted);
        }
        invalidate();
    }

    @Override // android.view.View
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // A hardware layer gives this view its own buffer, so the SRC_OUT blend below works only
        // against the view's own pixels and not whatever lies beneath it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The size is truncated to whole pixels. A rect under one pixel in either direction counts
        // as zero and skips the bitmap, because createBitmap rejects zero sizes.
        int width = (int) this.cropRect.width();
        int height = (int) this.cropRect.height();
        if (!(width == 0 || height == 0)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.bitmapCanvas.setBitmap(bitmap);
            Drawable drawable = this.cropDrawable;
            // Only vector and bitmap drawables are rendered. With any other type the bitmap stays
            // transparent, and the overlay then covers the crop area as well.
            if (drawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                vectorDrawable.setBounds(0, 0, width, height);
                vectorDrawable.draw(this.bitmapCanvas);
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmapDrawable.setBounds(0, 0, width, height);
                bitmapDrawable.draw(this.bitmapCanvas);
            }
            RectF rectF = this.cropRect;
            // The shape was drawn at origin 0,0 in the bitmap, so the bitmap is placed at the crop
            // rect's top-left corner to put it back in position.
            canvas.drawBitmap(bitmap, rectF.left, rectF.top, this.bitmapPaint);
        }
        // SRC_OUT leaves the overlay only where the crop shape was not drawn
        this.overlayPaint.setColor(ContextCompat.getColor(getContext(), 2131100115));
        this.overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // SRC_OUT scales the overlay by the transparency left in the destination, so
        // semi-transparent edges of the shape get a proportionally weaker overlay.
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.overlayPaint);
    }
}
