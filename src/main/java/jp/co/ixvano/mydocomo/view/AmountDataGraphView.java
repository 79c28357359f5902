/*
 * Builds a bar graph from inflated layouts. The constructor reads two integer attributes and adds
 * that many grid rows and bar views. setValue stores up to barCount values, and onDraw sizes each
 * bar's height relative to the largest value. animateBars runs staggered vertical scale animations
 * on the bars. The values list is shared by all three paths, so setValue must run before a draw or
 * an animation for the bars to show new data.
 */
package jp.co.ixvano.mydocomo.view;

import app.prefs.ResourceIds;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.LinearLayoutCompat;

import jp.co.ixvano.mydocomo.R;

import app.notice.AnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class AmountDataGraphView extends LinearLayoutCompat {

    /**
     * Number of bar views created, read from attribute index 1 in the constructor; setValue also
     * uses it as the cap on how many values it keeps.
     */
    public int barCount = 3;
    /**
     * Values to plot, in order; the first value maps to the rightmost bar, and null entries are
     * skipped when drawing.
     */
    public List<Float> values = new ArrayList<>();

    public AmountDataGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.sliderAttrs);
        // Attribute index 0 gives how many grid rows to add; 0 when absent.
        int dateCardCount = typedArray.getInt(0, 0);
        barCount = typedArray.getInt(1, 0);
        typedArray.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_amount_graph, this);

        LinearLayoutCompat gridView = view.findViewById(R.id.amount_graph_grid_container);
        for (int i = 0; i < dateCardCount; i++) {
            gridView.addView(LayoutInflater.from(context).inflate(R.layout.item_amount_graph_grid, gridView, false));
        }

        LinearLayoutCompat barView = view.findViewById(R.id.amount_graph_bar_container);
        for (int i = 0; i < barCount; i++) {
            barView.addView(LayoutInflater.from(context).inflate(R.layout.item_amount_graph_bar, gridView, false));
        }
        LayoutParams barViewParams = (LayoutParams) barView.getLayoutParams();
        // The bar container's weight equals the bar count, so its share of the parent's space
        // along the layout axis grows with the number of bars.
        barViewParams.weight = barCount;
        barView.setLayoutParams(barViewParams);

        // ViewGroups skip onDraw by default; clearing this flag lets onDraw run and resize the
        // bars.
        setWillNotDraw(false);
    }

    public final void animateBars() {
        LinearLayoutCompat barContainer = findViewById(R.id.amount_graph_bar_container);

        List<Animator> list = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            View bar = barContainer.getChildAt(i);
            if (bar.getVisibility() == View.VISIBLE) {
                continue;
            }

            // Scales from 0 to full height, and the pivot at the bar's bottom edge makes it grow
            // upward. Each bar starts 133 ms after the previous one and runs for 333 ms, so the
            // third bar (i = 2) waits 266 ms.
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(bar, "scaleY", 0.f, 1.f);
            animScaleY.setDuration(333);
            animScaleY.setStartDelay(i * 133);
            animScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
            bar.setPivotY(bar.getHeight());
            animScaleY.addListener(new AnimatorListener(bar, 0));
            list.add(animScaleY);
        }

        // All collected animators start together; the per-animator start delays produce the
        // stagger.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        set.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == values || values.isEmpty()) {
            return;
        }

        LinearLayoutCompat barContainer = findViewById(R.id.amount_graph_bar_container);

        // Largest non-null value; it stays 0 if every value is null or not positive, and then
        // every bar gets height 0.
        float maxValue = 0;
        for (Float value : values) {
            if (null == value || !(value > maxValue)) {
                continue;
            }
            maxValue = value;
        }

        for (int i = 0; i < values.size(); i++) {
            // With 3 values, values[0] goes to child 2 and values[2] goes to child 0.
            int index = values.size() - (i + 1);  // chang to right to left
            View bar = barContainer.getChildAt(index);

            Float value = values.get(i);
            if (null == value) {
                continue;
            }

            float barHeight = 0;
            if (maxValue != 0) {
                // Height is proportional to the view height: with a maximum of 8 and a view height
                // of 200 px, a value of 2 gives 50 px.
                barHeight = (value / maxValue) * getHeight();
            }

            ViewGroup.LayoutParams params = bar.getLayoutParams();
            params.height = (int) barHeight;
            bar.setLayoutParams(params);
        }
    }

    public void setValue(List<Float> value) {
        if (null == value || value.isEmpty()) {
            return;
        }

        // Copies the caller's list, so later changes to it do not alter the graph; a null or empty
        // argument leaves the previous values in place.
        values = new ArrayList<>(value);
        if (values.size() > barCount) {
            // Values beyond barCount are dropped, so 5 values with 3 bars keep the first 3, and
            // onDraw only asks for child indices that exist.
            values = values.subList(0, barCount);
        }
    }
}
