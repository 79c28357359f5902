/*
 * Draws a polyline in a fixed light gray through the points array, with its stroke width read from
 * a dimension resource, and draws nothing while points is null. Callers assign points directly and
 * must invalidate the view themselves to see a redraw.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvano.android.mydocomo.R;

import android.graphics.PointF;

public class ArrowLineView extends View {
    public PointF[] points;

    public ArrowLineView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (this.points == null) {
            return;
        }
        final Paint paint = new Paint();
        final Resources resources = getResources();
        final float lineHeight = resources.getDimension(R.dimen.fee_detail_barchartview_line_height);
        paint.setStrokeWidth(lineHeight);
        paint.setColor(Color.argb(255, 220, 220, 220));

        // Each segment joins point i to point i+1, so n points give n-1 lines and fewer than two
        // points draw nothing.
        for (int i = 0; i < this.points.length - 1; i++) {
            canvas.drawLine(this.points[i].x, this.points[i].y, this.points[i + 1].x, this.points[i + 1].y, paint);
        }
    }
}
