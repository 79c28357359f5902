package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import account.ui.MonthFeeSummary;
import app.notice.RouteController;
import jp.co.ixvano.mydocomo.R;

/**
 * Monthly fee bar graph: one bar per MonthFeeSummary in bar_graph_wrap (at most 12), each a stack
 * of the month's fee buckets whose heights are their share of maxFee (4000 of 8000 fills half the
 * height). The selected month's bar is marked selected. Bars are rebuilt when the selection is
 * set, which the graph fragment does after it has set maxFee and feeSummaries; the fragment then
 * animates them.
 */
public class UsageFeeGraphView extends LinearLayoutCompat {
    public int maxFee = 0;
    public List<MonthFeeSummary> feeSummaries = new ArrayList<>();
    public final List<View> bars = new ArrayList<>();
    public RouteController graphListener;
    public int selectIndex = -1;

    public UsageFeeGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGraphBarClickListener(RouteController listener) {
        this.graphListener = listener;
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
        buildBars();
    }

    private void buildBars() {
        LinearLayoutCompat wrap = (LinearLayoutCompat) findViewById(R.id.bar_graph_wrap);
        bars.clear();
        if (wrap == null) {
            return;
        }
        wrap.removeAllViews();
        for (int i = 0; i < feeSummaries.size(); i++) {
            MonthFeeSummary summary = feeSummaries.get(i);
            LinearLayoutCompat bar = new LinearLayoutCompat(getContext());
            bar.setOrientation(LinearLayoutCompat.VERTICAL);
            bar.setGravity(android.view.Gravity.BOTTOM);
            bar.setWeightSum(maxFee);
            bar.setPadding(8, 0, 8, 0);
            bar.setSelected(i == selectIndex);
            addSegment(bar, summary.remainingFee, R.color.common_light_gray);
            addSegment(bar, summary.tertiaryFee, R.color.detail_d_denki);
            addSegment(bar, summary.secondaryFee, R.color.fee_usefull);
            addSegment(bar, summary.totalFee, R.color.fee_d_payment);
            wrap.addView(bar, new LinearLayoutCompat.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            bars.add(bar);
        }
    }

    private void addSegment(LinearLayoutCompat bar, Integer fee, int colorId) {
        if (fee == null || fee <= 0 || maxFee <= 0) {
            return;
        }
        View segment = new View(getContext());
        segment.setBackgroundColor(getContext().getColor(colorId));
        bar.addView(segment, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, 0, fee));
    }
}
