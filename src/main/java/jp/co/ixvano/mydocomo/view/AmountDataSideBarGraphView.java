/*
 * Draws a horizontal progress bar over its own content. A rounded purple track spans the full
 * width, then a bar runs from the left edge to barValue times the width. Callers set the bar
 * colour and the value, and the value is read on the next draw.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.LinearLayoutCompat;

import jp.co.ixvano.mydocomo.R;

/**
 * 通信量用サイドバーView
 */
public class AmountDataSideBarGraphView extends LinearLayoutCompat {

    public final Paint trackPaint = new Paint();
    public final Paint barPaint = new Paint();
    /**
     * Fraction of the width the bar covers; 0.5 on a 400 px view draws the bar to x = 200.
     */
    public float barValue = 0.0f;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public AmountDataSideBarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The hardware layer gives the SRC_ATOP bar an offscreen layer to composite against, so
        // the bar only paints where the track already has pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setWillNotDraw(false);

        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(getContext().getColor(R.color.colorDocomoDataPurple));
        trackPaint.setStrokeWidth(getResources().getDimension(R.dimen.amount_sidebar_graph_width));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(getResources().getDimension(R.dimen.amount_sidebar_graph_width));
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        Paint track = this.trackPaint;
        // Both ends are inset by half the stroke width so the rounded caps stay inside the view.
        canvas.drawLine(track.getStrokeWidth()/2, getHeight()/2,
                (getWidth() - track.getStrokeWidth()/2), (getHeight()/2),
                track);

        Paint bar = this.barPaint;
        bar.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        // The bar starts at x = 0 with no round cap set; SRC_ATOP clips it to the track's rounded
        // shape.
        canvas.drawLine(0, getHeight()/2, (getWidth() * barValue), (getHeight()/2), bar);
    }

    public void setBarColor(@ColorRes int colorId) {
        barPaint.setColor(getContext().getColor(colorId));
    }

    public void setBarValue(float value) {
        this.barValue = value;
    }
}
