/*
 * Waits for the next layout pass of an anchor view. If UsageSummaryFragment reports the graph
 * visible, it animates the bars of the AmountDataGraphView. Otherwise it queues a wrapper of
 * itself in DataUsageFragment2's list.
 */
package account.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.view.AmountDataGraphView;

public final class GraphLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final Fragment host;
    public final AmountDataGraphView graph;
    public final Fragment owner;

    public GraphLayoutListener(View view, Fragment ownerFragment, AmountDataGraphView amountDataGraphView, Fragment hostFragment) {
        this.anchorView = view;
        this.owner = ownerFragment;
        this.graph = amountDataGraphView;
        this.host = hostFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Unregisters first, so each registration reacts to one layout pass only.
        this.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Fragment fragment = this.owner;
        AmountDataGraphView amountDataGraphView = this.graph;
        if (UsageSummaryFragment.isGraphVisible(fragment, amountDataGraphView)) {
            amountDataGraphView.animateBars();
            return;
        }
        // The host must be a DataUsageFragment2, or this cast throws.
        DataUsageFragment2 dataUsageFragment2 = (DataUsageFragment2) this.host;
        LayoutListenerWrapper layoutListenerWrapper = new LayoutListenerWrapper(this);
        ArrayList listeners = dataUsageFragment2.list;
        // A null list drops the request.
        if (listeners == null || listeners.contains(layoutListenerWrapper)) {
            return;
        }
        // The queued wrapper keeps this listener reachable from the fragment.
        dataUsageFragment2.list.add(layoutListenerWrapper);
    }
}
