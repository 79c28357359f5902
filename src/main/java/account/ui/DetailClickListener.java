/*
 * Handles taps on past-traffic and monthly-fee rows, and the constructor used fixes the mode: 0
 * for a PastTrafficFragment row and 1 for a MonthlyFeeListFragment row. Both modes ignore the tap
 * when AppUtils.tryAcquireFlag returns true.
 */
package account.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.MonthData;

public final class DetailClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment owner;
    public final int index;
    public final Object value;

    public DetailClickListener(MonthlyFeeListFragment feeFragment, int index, MonthData value) {
        this.mode = 1;
        this.owner = feeFragment;
        this.index = index;
        this.value = value;
    }

    public DetailClickListener(PastTrafficFragment pastFragment, ArrayList list, int index) {
        this.mode = 0;
        this.owner = pastFragment;
        this.value = list;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                PastTrafficFragment fragment = (PastTrafficFragment) this.owner;
                if (AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    return;
                }
                Fragment parentFragment = fragment.getParentFragment();
                List source = (List) this.value;
                int size = source.size();
                // Copies the entries from index to the end; for example, index 2 of a five-element
                // list gives elements 2, 3 and 4. The new ArrayList keeps the detail's arguments
                // apart from the source list, and an index above size throws
                // IndexOutOfBoundsException.
                ArrayList copy = new ArrayList(source.subList(this.index, size));
                BasicData basicData = fragment.basicData;
                PastTrafficDetailFragment detail = new PastTrafficDetailFragment();
                Bundle args = new Bundle();
                args.putParcelableArrayList("pastTrafficDetailList", copy);
                args.putParcelable("basicData", basicData);
                detail.setArguments(args);
                // The detail fragment goes into the parent fragment's container under the tag
                // past_data_traffic, not into the row's own fragment.
                AppUtils.addChildFragment(parentFragment, R.id.past_traffic_detail_fragment, detail, "past_data_traffic");
                break;
            }
            default: {
                MonthlyFeeListFragment fragment2 = (MonthlyFeeListFragment) this.owner;
                Context context = fragment2.getContext();
                if (AppUtils.tryAcquireFlag(context, true)) {
                    return;
                }
                // A fee list with no parent fragment ignores the tap, since the month selection is
                // made by the parent UsageFeeFragment.
                if (fragment2.getParentFragment() == null) {
                    return;
                }
                // Row index 1 maps to 3 and any other index maps to 1 before the parent selects
                // the month.
                int index = this.index == 1 ? 3 : 1;
                UsageFeeFragment parent = (UsageFeeFragment) fragment2.getParentFragment();
                MonthData monthData = (MonthData) this.value;
                parent.selectMonth(index, monthData);
                AnalyticsTracker.INSTANCE.logCtFee("detail");
                break;
            }
        }
    }
}
