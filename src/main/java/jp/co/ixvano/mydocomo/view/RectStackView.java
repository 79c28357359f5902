package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of stacked rectangles: the segments are piled up from the bottom in list order, each
 * taking its share of the sum of all values of the view's height, drawn at barAlpha (0-255).
 */
public class RectStackView extends View {

    public static class Segment {
        public final double value;
        public final int color;

        public Segment(double value, int color) {
            this.value = value;
            this.color = color;
        }
    }

    public List<Segment> segments = new ArrayList<>();
    public int barAlpha = 255;
    public final Paint paint = new Paint();

    public RectStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double sum = 0;
        for (Segment segment : segments) {
            if (segment.value > 0) {
                sum += segment.value;
            }
        }
        if (sum <= 0) {
            return;
        }
        float bottom = getHeight();
        for (Segment segment : segments) {
            if (segment.value <= 0) {
                continue;
            }
            float top = bottom - (float) (segment.value / sum * getHeight());
            paint.setColor(segment.color);
            paint.setAlpha(barAlpha);
            canvas.drawRect(0, top, getWidth(), bottom, paint);
            bottom = top;
        }
    }
}
