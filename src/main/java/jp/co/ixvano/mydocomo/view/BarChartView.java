/*
 * Shows a bar chart of monthly fees for a window of visibleCount months ending at baseDate, oldest
 * on the left, with each bar stacked from data usage, Wi-Fi and voice fees. setData is the entry
 * point: it maps entries onto the month window, fills the fee and month labels, scales each bar
 * against the largest total, moves the highlight to the bar whose date matches selectedDate and
 * animates the bar heights. Labels and bars are found by Integer tags 0 to visibleCount-1, and the
 * shared clickListener reads those tags back to change the selection and report the picked month's
 * date to the listener.
 */
package jp.co.ixvano.mydocomo.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvano.android.mydocomo.R;

import app.core.base.shared.widget.ChartEntry;
import app.util2.AppUtils;
import app.core.base.shared.helper.FeeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.ixvano.mydocomo.fragment.HomeTabFeeFragment;

public class BarChartView extends LinearLayout {
    /**
     * Index of the highlighted bar, or -1 for none; as an int field it starts at 0, so the first
     * setData call clears the highlight on bar 0 before applying the new one.
     */
    public int selectedIndex;
    public Date selectedDate;
    public Date baseDate;
    public List<ChartEntry> entries;
    public int visibleCount = 4;
    public DateSelectionListener listener;
    /**
     * Largest totalFee among the current entries, used to scale bar heights; it keeps its previous
     * value when setData receives an empty list.
     */
    public double maxValue;
    /**
     * Bar heights as fractions of maxValue, one per visible month; they are kept between calls so
     * the next setData can animate from them.
     */
    public float[] targetHeights;
    public float[] currentHeights;
    public View rootView;

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxValue = 0;
        this.selectedDate  = null;
        this.baseDate = null;
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.bar_chart, this);

    }

    public void setData(List<ChartEntry> entries, Date selectedDate, Date baseDate, boolean discardExentAnimation) {
        this.currentHeights = null;
        // Unless the caller discards it, the previous target heights become the start heights, so
        // bars grow or shrink from where they were instead of from zero.
        if (!discardExentAnimation && this.targetHeights != null && this.targetHeights.length > 0) {
            this.currentHeights = this.targetHeights.clone();
        }

        this.entries = entries;
        this.selectedDate = selectedDate;
        this.baseDate = baseDate;

        if (!entries.isEmpty()) {
            // 最大値を求める
            this.maxValue = 0;
            for (ChartEntry data : this.entries) {
                if (maxValue < data.totalFee) {
                    this.maxValue = data.totalFee;
                }
            }
        }

        // One slot per visible month, oldest first, with null where no entry has exactly that
        // date.
        final List<ChartEntry> internalData = getInternalEntryDataList();

        // 表示金額設定
        LinearLayout layout = findViewById(R.id.bar_chart_fee_value_container);
        for (int i = 0; i < internalData.size(); i++) {
            ChartEntry baseData = internalData.get(i);
            TextView view = layout.findViewWithTag(i);
            if (baseData == null) {
                view.setText("--");
                view.setOnClickListener(null);
            } else {
                // The display fee is truncated to an int before formatting; label tags must be
                // Integer objects equal to i for findViewWithTag to find them.
                view.setText(FeeFormatter.format(getContext(), String.valueOf(baseData.displayFee.intValue()), 9, null).text);
                view.setOnClickListener(clickListener);
            }
        }

        // 表示月設定
        final Date baseDateMonthly = this.baseDate;
        layout = findViewById(R.id.bar_chart_month_container);
        for (int i = 0; i < internalData.size(); i++) {
            ChartEntry entry = internalData.get(i);
            TextView view = layout.findViewWithTag(i);

            //  Monthはnullでも表示
            Date date = AppUtils.addToDate(baseDateMonthly, Calendar.MONTH, -(internalData.size() - 1 - i));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppUtils.getMonthNumber(date));
            stringBuilder.append(getResources().getString(R.string.fee_detail_barchart_month_suffixes));

            view.setText(stringBuilder.toString());
            view.setOnClickListener(entry == null ? null : clickListener);
        }

        // 棒マーク(累積）設定
        layout = rootView.findViewById(R.id.bar_chart_bar_container);

        this.targetHeights = new float[visibleCount];
        for (int i = 0; i < internalData.size(); i++) {
            ChartEntry entry = internalData.get(i);
            LinearLayout container = layout.findViewWithTag(i);

            // Height is totalFee divided by maxValue, so 2000 against a maximum of 8000 gives
            // 0.25; missing entries, negative totals and a zero maximum all give 0.
            if (entry == null || this.maxValue == 0 || entry.totalFee < 0) {
                targetHeights[i] = 0;
            } else {
                this.targetHeights[i] = (float) (entry.totalFee / this.maxValue);
            }

            container.setOnClickListener(entry == null ? null : clickListener);
            if (entry != null) {
                final RectStackView rectStackView = container.findViewById(R.id.bar_chart_bar);
                rectStackView.segments = new ArrayList<>(Arrays.asList(
                        // 低い方からdatausage, Wi-Fi, voiceの順に積み上げる
                        new RectStackView.Segment(entry.dataUsageFee,
                                AppUtils.getColor(getContext(), R.color.common_yellow)),
                        new RectStackView.Segment(entry.wifiFee,
                                AppUtils.getColor(getContext(), R.color.fee_bar_chart_bar_green)),
                        new RectStackView.Segment(entry.voiceFee,
                                AppUtils.getColor(getContext(), R.color.fee_bar_chart_bar_pink))
                ));
                // Bars start dimmed at alpha 76, and setBarHighlighted raises the selected bar to
                // 255.
                rectStackView.barAlpha = 76;
                rectStackView.invalidate();
            }
        }

        int newIndex = -1;
        for (int i = 0; i < internalData.size(); i++) {
            // Selection needs an exact date match, and the first non-null slot whose date equals
            // selectedDate wins.
            if (internalData.get(i) != null && selectedDate.compareTo(internalData.get(i).date) == 0) {
                newIndex = i;
                break;
            }
        }
        // The old highlight is cleared before the new one is set, so when both indexes are equal
        // the bar still ends up highlighted.
        if (-1 != this.selectedIndex) {
            setBarHighlighted(this.selectedIndex, false);
            animateBarFade(this.selectedIndex);
        }
        if (-1 != newIndex) {
            setBarHighlighted(newIndex, true);
            animateBarFade(newIndex);
        }
        this.selectedIndex = newIndex;


        long animDuration;
        // On first display, or when the old heights were discarded, bars rise from zero over 550
        // ms; otherwise they move from the old heights over 300 ms.
        if (this.currentHeights == null || this.currentHeights.length <= 0) {
            this.currentHeights = new float[visibleCount];
            animDuration = 550;

        } else {
            animDuration = 300;
        }

        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < visibleCount; i++) {
            View barView = getBarView(i);
            ObjectAnimator anim = ObjectAnimator.ofFloat(barView, "scaleY", currentHeights[i], targetHeights[i]);
            anim.setDuration(animDuration);
            // Placing the pivot at the maximum bar height keeps the point at that height fixed
            // while scaleY changes.
            barView.setPivotY(getResources().getDimension(R.dimen.fee_detail_barchartview_bar_max_height));
            animators.add(anim);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void setBarHighlighted(int barIndex, boolean enabled) {
        LinearLayout layout = findViewById(R.id.bar_chart_fee_value_container);
        // Children are looked up by position here, so their order in each container must match
        // their tags.
        TextView feeTextView = (TextView) layout.getChildAt(barIndex);

        layout = findViewById(R.id.bar_chart_month_container);
        TextView monthTextView = (TextView) layout.getChildAt(barIndex);

        int alpha;

        RectStackView rectStackView = (RectStackView) getBarView(barIndex);

        if (enabled) {
            feeTextView.setTextColor(AppUtils.getColor(getContext(), R.color.common_black));
            feeTextView.setTypeface(null, Typeface.BOLD);
            monthTextView.setTextColor(AppUtils.getColor(getContext(), R.color.common_black));
            alpha = 255;
        } else {
            feeTextView.setTextColor(AppUtils.getColor(getContext(), R.color.common_dark_gray));
            feeTextView.setTypeface(null, Typeface.NORMAL);
            monthTextView.setTextColor(AppUtils.getColor(getContext(), R.color.common_dark_gray));
            alpha = 76;
        }

        rectStackView.barAlpha = alpha;
        rectStackView.invalidate();
    }

    public final View getBarView(int position) {
        final LinearLayout layout = findViewById(R.id.bar_chart_bar_container);
        final LinearLayout container = (LinearLayout)layout.getChildAt(position);
        return container.findViewById(R.id.bar_chart_bar);
    }

    public final void animateBarFade(final int targetBarIndex) {
        LinearLayout layout = findViewById(R.id.bar_chart_fee_value_container);
        TextView feeTextView = (TextView) layout.getChildAt(targetBarIndex);

        layout = findViewById(R.id.bar_chart_month_container);
        TextView monthTextView = (TextView) layout.getChildAt(targetBarIndex);

        View barView = getBarView(targetBarIndex);

        // The same 300 ms fade from half to full opacity is applied to the fee label, the month
        // label and the bar.
        Animation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(300);

        feeTextView.startAnimation(animation);
        monthTextView.startAnimation(animation);
        barView.startAnimation(animation);
    }


    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            // A click on the bar that is already selected does nothing.
            if (index == selectedIndex) {
                return;
            }

            final List<ChartEntry> internalEntryDataList = getInternalEntryDataList();
            // Only a slot with data reports a date, and the listener must be a HomeTabFeeFragment
            // because onDateSelected is reached through that cast; the highlight moves either way.
            if ((index < internalEntryDataList.size()) && (internalEntryDataList.get(index) != null)) {
                if (BarChartView.this.listener != null) {
                    Date date = internalEntryDataList.get(index).date;
                    ((HomeTabFeeFragment) listener).onDateSelected(date);
                }
            }

            if (-1 != selectedIndex) {
                setBarHighlighted(selectedIndex, false);
                animateBarFade(selectedIndex);
            }
            setBarHighlighted(index, true);
            animateBarFade(index);
            selectedIndex = index;
        }
    };

    private List<ChartEntry> getInternalEntryDataList() {
        // Steps back one month at a time from baseDate and inserts each match at the front, so for
        // visibleCount 4 the list reads baseDate-3, baseDate-2, baseDate-1, baseDate.
        List<ChartEntry> data = new ArrayList<>();
        for (int i = 0; i < this.visibleCount; i++) {
            Date date = AppUtils.addToDate(this.baseDate, Calendar.MONTH, -i);
            ChartEntry foundData = null;
            for (ChartEntry candidate : this.entries) {
                if (date.compareTo(candidate.date) == 0) {
                    foundData = candidate;
                    break;
                }
            }
            data.add(0, foundData);
        }
        return data;
    }

    /**
     * 日付選択時のリスナー
     */
    public interface DateSelectionListener {
    }
}
