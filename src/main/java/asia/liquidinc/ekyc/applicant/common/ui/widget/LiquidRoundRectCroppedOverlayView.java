/*
 * A view that paints a full-size colored background and cuts a transparent rounded rectangle out
 * of it at cropRect, using a corner radius read from attributes. Callers change cropRect directly
 * and must call invalidate to redraw.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget;

import androidx.core.content.ContextCompat;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LiquidRoundRectCroppedOverlayView extends View {
    public final Paint clearPaint = new Paint();
    public final Paint backgroundPaint = new Paint();

    public final RectF cropRect = new RectF();

    /**
     * This is a boxed Float set from attributes in every constructor, and it is unboxed on each
     * draw.
     */
    public Float cornerRadius = 0F;

    public LiquidRoundRectCroppedOverlayView(Context context) {
        super(context);
        applyAttributes(null, 0);
    }

    public LiquidRoundRectCroppedOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public LiquidRoundRectCroppedOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr);
    }

    public final void applyAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor comes here. With null attrs the style and theme defaults still apply,
        // and the radius falls back to 0, which gives square corners.
        TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, ThemeAttrs.attrGroupA, defStyleAttr, 0
        );

        cornerRadius = attributes.getDimension(0, 0);

        attributes.recycle();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        // Render through a hardware layer so that the CLEAR xfermode below cuts a hole into the background
        setLayerType(LAYER_TYPE_HARDWARE, null);

        backgroundPaint.setColor(ContextCompat.getColor(getContext(), 2131100115));

        // The background is drawn first and the cut second: the CLEAR paint erases the pixels
        // under the rounded rectangle, so the two steps cannot swap places.
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // While cropRect keeps its initial all-zero size, nothing is cleared and the whole view
        // stays covered.
        canvas.drawRoundRect(cropRect, cornerRadius, cornerRadius, clearPaint);
    }
}
