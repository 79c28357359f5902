/*
 * Paints a translucent ring in common_selected_black around a clear circular hole at the parent's
 * centre, with the hole sized from icon_setting_photo_circle_size. The parent must be a
 * FrameLayout; while its width or height is zero nothing is drawn.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ixvano.android.mydocomo.R;

/**
 * Overlay that dims everything outside a circle in the center
 */

public class PhotoCircleView extends View {

    public Paint ringPaint;

    public PhotoCircleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ringPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre and ring size come from the parent, not this view, so the hole lines up with
        // the parent's centre.
        FrameLayout parent = (FrameLayout) getParent();
        int width = parent.getWidth();
        int height = parent.getHeight();
        if (width > 0 && height > 0) {
            int radius = getResources().getDimensionPixelSize(R.dimen.icon_setting_photo_circle_size) / 2;
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setAntiAlias(true);
            ringPaint.setAlpha(0);
            canvas.drawCircle(parent.getWidth() / 2, height / 2, radius, ringPaint);
            // setColor also resets alpha to the colour's own, so setAlpha must follow it; 0x99
            // leaves the ring partly see-through.
            ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_selected_black));
            ringPaint.setAlpha(0x99);
            // A stroke is centred on the circle's radius, so a width of height and a radius of
            // radius + 1 + height / 2 put the inner edge 1 px outside the hole and the outer edge
            // height px beyond that. With radius 100 and height 1000 the paint covers distances
            // 101 to 1101 from the centre.
            ringPaint.setStrokeWidth(height);
            canvas.drawCircle(parent.getWidth() / 2, height / 2, radius + 1 + height / 2, ringPaint);
        }
    }
}
