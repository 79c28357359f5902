/*
 * Draws a ring gauge: a faded full circle as the track, with a progress arc over it that starts at
 * the top and runs clockwise for the fraction given to setGraphValue.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import jp.co.ixvano.mydocomo.R;

public class CircleGraphView extends View {
    public Paint trackPaint;
    public Paint progressPaint;

    public float graphAngle = 360.0f;

    public float progressAngle = 0.0f;


    public CircleGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints are created only when context and attrs are non-null; otherwise they stay
        // null.
        if(context != null  &&  attrs != null){
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getResources().getDimension(R.dimen.sizeXS));

            trackPaint = new Paint(paint);
            trackPaint.setColor(getContext().getColor(R.color.faded));

            progressPaint = new Paint(paint);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float width = trackPaint.getStrokeWidth();
        RectF rect = new RectF();
        // A stroke is centered on the oval's edge, so insetting by half its width keeps it inside
        // the view; a width of 8 gives an inset of 4.
        float offset = 0f + (width / 2);//ストロークが二重になるから半分づつ
        rect.set(offset, offset, getWidth() - (width / 2), getHeight() -  (width / 2));

        // 270 degrees is the top of the oval, and the track always sweeps the whole circle.
        canvas.drawArc(rect, 270, 360, false, trackPaint);
        canvas.drawArc(rect, 270, progressAngle, false, progressPaint);
    }

    public void setGraphValue(float p){
        // p is a fraction of a full turn: 0.25 gives 90 degrees, a quarter ring. No redraw is
        // requested here.
        this.graphAngle = 360.0f*p;
        this.progressAngle = this.graphAngle;
    }

    public void setGraphBarColor(int color){
        if( progressPaint == null ){
            return;
        }
        // The argument is a color resource id, resolved here to a color value.
        color = getContext().getColor(color);
        progressPaint.setColor(color);
    }

}
