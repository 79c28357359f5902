/*
 * Draws a bar chart: a title above and a label below each bar, three light grid lines, a darker
 * baseline, and yellow bars rising from that baseline. setData supplies the BarData list and
 * setNum the number of bars to draw; nothing is drawn until both are set, and barCount must not
 * exceed the data size since bar i reads data.get(i). animateBars either starts a 500 ms animator
 * with a BarAnimationUpdateListener or sets animationPercent to full at once. An
 * ExploreByTouchHelper exposes each data entry as a virtual accessibility node whose text is its
 * title and whose bounds come from the Bar list built by setData.
 */
package jp.co.ixvano.mydocomo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.ixvano.android.mydocomo.R;

import app.dispatch3.AccountKeyUtils;
import app.core.base.main.listener.BarAnimationUpdateListener;
import app.core.base.main.model.BarData;

import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View {

    public Paint gridPaint;
    public Paint darkGridPaint;
    public Paint barPaint;
    public Paint textPaint;
    public Paint labelPaint;
    public List<BarData> data;
    public List<Bar> bars;
    public float currentValue;
    /**
     * Percentage of each bar's final height that is drawn, applied as animationPercent / 100 in
     * onDraw.
     */
    public float animationPercent;
    /**
     * Half the horizontal space given to each bar, recomputed on every draw.
     */
    public int slotWidth;
    public int barWidth;
    /**
     * topMargin, bottomMargin, gridSpacing, labelOffset and maxValue are in the units passed to
     * AccountKeyUtils.dpToPx; maxValue is also the full bar height, so a data value of 100 reaches
     * the top grid line at 28.
     */
    public int topMargin = 28;
    public int bottomMargin = 24;
    public int gridSpacing = 33;
    public int labelOffset = 16;
    public int maxValue = 100;
    /**
     * -1 means not set; onDraw draws nothing while it is negative.
     */
    public int barCount = -1;
    public boolean showLabels;
    public AccessibilityHelper accessibilityHelper;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        viewConfiguration.getScaledTouchSlop();
        showLabels = true;
        initPaints();
        accessibilityHelper = new AccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    /**
     * With no data this returns at once and nothing is animated.
     */
    public void animateBars(boolean animate) {
        if (data == null) {
            return;
        }
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofInt(1, 100);
            animator.addUpdateListener(new BarAnimationUpdateListener(this));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        } else {
            // maxValue defaults to 100, so this draws the bars at full height.
            animationPercent = maxValue;
            invalidate();
        }
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        boolean handled = accessibilityHelper.dispatchHoverEvent(event);

        if (handled) {
            return true;
        } else {
            return super.dispatchHoverEvent(event);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Needs data with at least one entry and a bar count set through setNum.
        if (this.data == null || this.data.size() == 0 || barCount < 0) {
            return;
        }

        float width = (float) getWidth();
        float height = (float) getHeight();

        textPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // Each bar owns two slots and is centered at an odd slot index: with a width of 400 and 5
        // bars, slotWidth is 40 and the bar centres fall at 40, 120, 200, 280 and 360.
        slotWidth = (int) (width / (barCount * 2));
        // Titles and labels are drawn for every data entry; titles sit labelOffset above
        // topMargin, and labels have their baseline one pixel above the bottom edge.
        for (int i = 0; i < this.data.size(); i++) {
            if (showLabels) {
                canvas.drawText(this.data.get(i).title, (i * 2 + 1) * slotWidth, AccountKeyUtils.dpToPx(topMargin - labelOffset), textPaint);
            }
            canvas.drawText(this.data.get(i).label, (i * 2 + 1) * slotWidth, height - 1, labelPaint);
        }

        // Grid lines at topMargin, topMargin + 33 and topMargin + 66; the darker line at topMargin
        // + 1 + 99 lines up with the bar bottoms at maxValue + topMargin, both 128 with the
        // defaults.
        for (int i = 0; i < 3; i++) {
            canvas.drawLine(
                    0,
                    AccountKeyUtils.dpToPx(topMargin + gridSpacing * i),
                    width,
                    AccountKeyUtils.dpToPx(topMargin + gridSpacing * i),
                    gridPaint);
        }
        canvas.drawLine(
                0,
                AccountKeyUtils.dpToPx(topMargin + 1 + gridSpacing * 3),
                width,
                AccountKeyUtils.dpToPx(topMargin + 1 + gridSpacing * 3),
                darkGridPaint);

        for (int i = 0; i < barCount; i++) {
            RectF rect = new RectF();
            int dx = (i * 2 + 1) * slotWidth - (barWidth / 2);
            rect.left = dx;
            rect.right = dx + barWidth;
            barPaint.setColor(getResources().getColor(R.color.common_yellow));
            currentValue = data.get(i).value;

            // Bars grow upward from the baseline: the top is the baseline minus the rounded value
            // scaled by animationPercent. For example, value 50 at 60 percent gives a bar about 30
            // units tall, with its top near 98 with the default margins.
            float finalBarHeight = AccountKeyUtils.dpToPx(Math.round(currentValue));
            rect.top = AccountKeyUtils.dpToPx(maxValue + topMargin) - animationPercent / 100f * finalBarHeight;
            rect.bottom = AccountKeyUtils.dpToPx(maxValue + topMargin);
            canvas.drawRoundRect(rect, 0, 0, barPaint);
        }
    }

    public void setData(List<BarData> values) {
        // The given list itself is stored, so later changes to it show on the next draw.
        this.data = values;

        if (this.bars != null) {
            this.bars.clear();
        } else {
            this.bars = new ArrayList<>();
        }

        // Accessibility boxes are built from data.size(), not barCount: box w spans 0.2·w to
        // 0.2·(w+1) of the width and the top 15 percent of the height.
        int count = this.data.size();

        // Bounds are stored as fractions of the view size
        for (int w = 0; w < count; w++) {
            final String label = this.data.get(w).title;
            final Bar bar = new Bar();
            bar.bounds = new RectF(w * 0.2F, 0, (w + 1) * 0.2F, 0.15F);
            bar.label = label;
            bar.selected = false;
            bars.add(bar);
        }
    }

    public Bar getBar(int index) {
        // Out-of-range indices give null rather than throwing.
        if (index >= 0 && index < bars.size()) {
            return bars.get(index);
        }
        return null;
    }

    public final void initPaints() {
        gridPaint = new Paint();
        darkGridPaint = new Paint();
        barPaint = new Paint();
        textPaint = new Paint();
        labelPaint = new Paint();

        gridPaint.setColor(getResources().getColor(R.color.common_light_gray));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(AccountKeyUtils.dpToPx(1));

        darkGridPaint.setColor(getResources().getColor(R.color.common_gray));
        darkGridPaint.setStyle(Paint.Style.STROKE);
        darkGridPaint.setStrokeWidth(AccountKeyUtils.dpToPx(1));

        barPaint.setColor(Color.CYAN);

        textPaint.setColor(getResources().getColor(R.color.common_black));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_xx_small));
        textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD));

        labelPaint.setColor(getResources().getColor(R.color.common_dark_gray));
        labelPaint.setTextSize(getResources().getDimension(R.dimen.text_size_xx_small));

        gridPaint.setAntiAlias(true);
        darkGridPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        labelPaint.setAntiAlias(true);

        // Bars are 16 units wide, converted once here.
        barWidth = AccountKeyUtils.dpToPx(16);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is card_width wide and topMargin + maxValue + bottomMargin (152 with
        // the defaults) high. With AT_MOST on both axes both preferred sizes are used; otherwise
        // only the first matching branch applies, and any axis it does not replace keeps the size
        // from its spec.
        int measureHeight = AccountKeyUtils.dpToPx(topMargin + maxValue + bottomMargin);
        int measureWidth = getResources().getDimensionPixelSize(R.dimen.card_width);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int chosenWidth = widthSize;
        int chosenHeight = heightSize;

        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            chosenWidth = measureWidth;
            chosenHeight = measureHeight;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            chosenWidth = measureWidth;
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            chosenHeight = measureHeight;
        }

        setMeasuredDimension(chosenWidth, chosenHeight);
    }

    public void setNum(int num) {
        // Redraws straight away; no layout pass is requested.
        this.barCount = num;
        invalidate();
    }

    public void setTopTextSize(float size) {
        // Only the titles above the bars use textPaint; the labels keep their size.
        if (textPaint != null) {
            textPaint.setTextSize(size);
        }
    }

    public class AccessibilityHelper extends ExploreByTouchHelper {

        /**
         * Scratch rectangle reused for every node that is populated.
         */
        public final Rect tempRect = new Rect();

        public AccessibilityHelper(View host) {
            super(host);
        }

        @Override
        protected int getVirtualViewAt(float dx, float dy) {
            // Touch coordinates become fractions of the view size so they can be tested against
            // the fractional Bar bounds.
            final float x = dx / HistogramView.this.getWidth();
            final float y = dy / HistogramView.this.getHeight();

            if (bars != null) {
                final int count = bars.size();
                for (int i = 0; i < count; i++) {
                    final Bar bar = bars.get(i);
                    if (bar.bounds.contains(x, y)) {
                        return i;
                    }
                }
            }
            // Points outside every box report no virtual view.
            return ExploreByTouchHelper.INVALID_ID;
        }

        @Override
        protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            if (bars != null) {
                for (int i = 0; i < bars.size(); i++) {
                    virtualViewIds.add(i);
                }
            }
        }

        @Override
        protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            // No action on a virtual view is handled.
            return false;
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            // Ids come from getVisibleVirtualViews, so they index bars; unknown ids leave the node
            // unpopulated.
            final Bar bar = getBar(virtualViewId);
            if (bar == null) {
                return;
            }
            final String label = bar.label;
            node.unwrap().setText(label);

            final Rect bounds = tempRect;
            final int height = HistogramView.this.getHeight();
            final int width = HistogramView.this.getWidth();
            final RectF rf = bar.bounds;
            // Scales the fractional bounds back to pixels: in a 500 by 200 view, box 1 becomes
            // left 100, right 200, top 0 and bottom 30.
            bounds.top = (int) (rf.top * height);
            bounds.bottom = (int) (rf.bottom * height);
            bounds.left = (int) (rf.left * width);
            bounds.right = (int) (rf.right * width);

            node.unwrap().setBoundsInParent(bounds);
            node.unwrap().addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
        }
    }

    public static class Bar {

        /**
         * bounds holds fractions of the view's width and height, not pixels.
         */
        public String label;
        public RectF bounds;
        public boolean selected;

    }
}
