package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.notice.IndexedValue;

/**
 * One month's fee as a horizontal bar split into segments: each value's index is the segment's
 * color resource and its value the segment's share of the width (0.2 of a 400 px view is 80 px),
 * drawn left to right in list order.
 */
public class UsageFeeLineSideBarGraphView extends View {
    public final Paint segmentPaint = new Paint();
    public List<IndexedValue> valueData = new ArrayList<>();

    public UsageFeeLineSideBarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        segmentPaint.setAntiAlias(true);
        segmentPaint.setStyle(Paint.Style.FILL);
    }

    public void setValueData(List<IndexedValue> valueData) {
        this.valueData = new ArrayList<>(valueData);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0;
        for (IndexedValue value : valueData) {
            float width = getWidth() * value.value;
            segmentPaint.setColor(getContext().getColor(value.index));
            canvas.drawRect(left, 0, left + width, getHeight(), segmentPaint);
            left += width;
        }
    }
}
