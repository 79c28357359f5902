/*
 * Click handler for one month in the usage-fee graph. It finds the owning UsageFeeGraphFragment
 * through the graph view's listener and passes the month's data to the parent UsageFeeFragment as
 * the selected month. It also logs a "graph" tap event.
 */
package app.notice;

import account.ui.UsageFeeFragment;
import account.ui.UsageFeeGraphFragment;

import android.view.View;

import app.dispatch2.TaggedCallback;

import app.widget.AnalyticsTracker;

import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.view.UsageFeeGraphView;

public final class MonthClickListener implements View.OnClickListener {
    public final UsageFeeGraphView graphView;
    public final int monthIndex;

    public MonthClickListener(UsageFeeGraphView usageFeeGraphView, int monthIndex) {
        this.graphView = usageFeeGraphView;
        this.monthIndex = monthIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RouteController routeController = this.graphView.graphListener;
        // Clicks are ignored until the graph view has a listener.
        if (routeController == null) {
            return;
        }
        // This cast assumes the listener is a TaggedCallback whose target is a
        // UsageFeeGraphFragment; any other listener throws ClassCastException.
        UsageFeeGraphFragment usageFeeGraphFragment = (UsageFeeGraphFragment) ((TaggedCallback) routeController).target;
        // Nothing happens unless the graph fragment sits inside a parent fragment, and that parent
        // is cast to UsageFeeFragment. monthIndex must be a valid index into monthDataList.
        if (usageFeeGraphFragment.getParentFragment() != null) {
            ((UsageFeeFragment) usageFeeGraphFragment.getParentFragment()).setSelectedMonth(usageFeeGraphFragment.monthDataList.get(this.monthIndex));
            AnalyticsTracker.INSTANCE.logCtFee("graph");
        }
    }
}
