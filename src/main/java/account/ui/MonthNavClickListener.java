/*
 * Handles three navigation taps of the usage-fee screen, choosing the action by the index given at
 * construction: 0 opens the app menu, 1 steps to the previous month and any other index steps to
 * the next month in the fragment's current month list.
 */
package account.ui;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.util2.AppUtils;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public final class MonthNavClickListener implements View.OnClickListener {
    public final int index;
    public final UsageFeeFragment fragment;

    public MonthNavClickListener(UsageFeeFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UsageFeeFragment fragment = this.fragment;
        switch (index) {
            case 0: // menu
                // When tryAcquireFlag returns true the tap does nothing.
                if (AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    break;
                }

                final Intent intent = new Intent(fragment.getContext(), AppMenuActivity.class);

                // The current account's cookie text goes under the TargetDaccountId extra only
                // when an account exists.
                final AccountStorage currentAccount = AccountManager.getInstance(fragment.mainActivity).getCurrentAccount();
                if (currentAccount != null) {
                    // daccountIdを追加
                    intent.putExtra("TargetDaccountId", currentAccount.getCookieText());
                }
                intent.putExtra("OpenModeFromMain", fragment.mainActivity.isFromPushNotification);
                fragment.mainActivity.startActivityForResult(intent, 4001);
                // Opened from a push notification, only this fragment is removed and the main
                // activity stays; otherwise the main activity finishes after starting the menu.
                if (fragment.mainActivity.isFromPushNotification) {
                    AppUtils.removeFragment(fragment);
                } else {
                    fragment.mainActivity.finish();
                }

                break;

            case 1: // prev
                List basicCodes = UsageFeeFragment.optionCodes110;
                List<MonthData> curListOfMonthData = fragment.currentMonthList();
                if (curListOfMonthData != null && !curListOfMonthData.isEmpty()) {
                    // indexOf relies on MonthData.equals; -1 (selection not in the list) and 0
                    // (first month) both leave the selection unchanged. Example: in a list of 3
                    // with the selection at index 2, index 1 is selected and "month_back" is
                    // logged.
                    int index = curListOfMonthData.indexOf(fragment.selectedMonthData);
                    if (index >= 0 && index != 0) {
                        fragment.setSelectedMonth(curListOfMonthData.get(index - 1));
                        AnalyticsTracker.INSTANCE.logCtFee("month_back");
                    }
                }

                break;

            default:// next
                List codes = UsageFeeFragment.optionCodes110;
                List<MonthData> currentMonthList = fragment.currentMonthList();
                if (currentMonthList != null && !currentMonthList.isEmpty()) {
                    int indexOfMonth = currentMonthList.indexOf(fragment.selectedMonthData);
                    // Stops at the last entry: in a list of 3, only indices 0 and 1 can move
                    // forward.
                    if (indexOfMonth >= 0 && indexOfMonth != currentMonthList.size() - 1) {
                        fragment.setSelectedMonth(currentMonthList.get(indexOfMonth + 1));

                        AnalyticsTracker.INSTANCE.logCtFee("month_next");
                    }
                }

        }

    }
}
