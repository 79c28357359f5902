/*
 * Routes navigation and scroll events for a DataUsageFragment2. `navigate` turns a navigation id
 * into a screen index. It then either finishes the host activity or loads the "past_data" screen
 * data and shows the "amount_data" screen. `onScrollChanged` walks the host's list of graph layout
 * listeners and starts the bar animation of each graph that is fully on screen. It also drops that
 * graph's wrapper from the list.
 */
package account.ui;

import java.util.ArrayList;

import app.notice.ScrollListener;
import app.widget.ScreenNavigator;
import jp.co.ixvano.mydocomo.activity.MainActivity;

public final class AmountListHelper implements ScrollListener, ScreenNavigator {

    public final DataUsageFragment2 host;

    public AmountListHelper(DataUsageFragment2 host) {
        this.host = host;
    }

    @Override
    public void navigate(int navId) {
        DataUsageFragment2 dataUsageFragment2 = host;
        int clickedIndex = navId;
        // Id 4 means "use the fragment's stored result code", and a null code falls back to 0. For
        // example, a resultCode of 17 makes this call finish the activity.
        if (navId == 4) {
            Integer navigationTargetId = dataUsageFragment2.resultCode;
            clickedIndex = navigationTargetId == null ? 0 : navigationTargetId;
        }
        if (clickedIndex == 17) {
            if (dataUsageFragment2.activity != null) {
                dataUsageFragment2.activity.finish();
            }
            return;
        }
        MainActivity mainActivity = dataUsageFragment2.activity;
        if (mainActivity != null) {
            mainActivity.loadScreenData("past_data");
            // The area flag is re-read from the arguments on every navigation and stored on the
            // host before it is passed on. A missing key gives false.
            dataUsageFragment2.currentAreaFlag = dataUsageFragment2.getArguments().getBoolean("is_amount_data_current_area", false);
            dataUsageFragment2.activity.showScreen("amount_data", clickedIndex, null, Boolean.TRUE, dataUsageFragment2.currentAreaFlag);
        }
    }

    @Override
    public void onScrollChanged() {
        DataUsageFragment2 dataUsageFragment2 = host;
        ArrayList<LayoutListenerWrapper> listeners = dataUsageFragment2.list;
        if (listeners != null && !listeners.isEmpty()) {
            // The loop runs over a copy because matching entries are removed from the host's list
            // inside it.
            for (LayoutListenerWrapper layoutListenerWrapper : new ArrayList<LayoutListenerWrapper>(dataUsageFragment2.list)) {
                GraphLayoutListener graphLayoutListener = layoutListenerWrapper.listener;
                // A graph only counts as visible when its whole height is on screen.
                if (UsageSummaryFragment.isGraphVisible(graphLayoutListener.owner, graphLayoutListener.graph)) {
                    DataUsageFragment2 hostFragment = (DataUsageFragment2) graphLayoutListener.host;
                    ArrayList<LayoutListenerWrapper> hostListeners = hostFragment.list;
                    if (hostListeners != null && !hostListeners.isEmpty()) {
                        // Removing the wrapper means each graph animates once, and later scrolls
                        // skip it.
                        hostFragment.list.remove(layoutListenerWrapper);
                    }
                    graphLayoutListener.graph.animateBars();
                }
            }
        }
    }
}
