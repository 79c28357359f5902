package lib.app.core.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvano.android.mydocomo.R;

import java.util.List;

import jp.co.ixvano.mydocomo.activity.PasscodeLockAuthenticationActivity;

/**
 * Tap on one account row of the passcode-unlock account list: that row becomes the only selected
 * one, the selectors follow (row i of the list layout is item i) and it becomes the current
 * account. The same steps as the widget authentication screen's account rows.
 */
public final class AccountItemClickListener implements View.OnClickListener {
    public final PasscodeLockAuthenticationActivity activity;
    public final LinearLayout listLayout;
    public final List<PasscodeLockAuthenticationActivity.AccountItem> itemList;
    public final PasscodeLockAuthenticationActivity.AccountItem item;

    public AccountItemClickListener(PasscodeLockAuthenticationActivity activity, LinearLayout listLayout,
            List<PasscodeLockAuthenticationActivity.AccountItem> itemList,
            PasscodeLockAuthenticationActivity.AccountItem item) {
        this.activity = activity;
        this.listLayout = listLayout;
        this.itemList = itemList;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        for (PasscodeLockAuthenticationActivity.AccountItem each : itemList) {
            each.selected = false;
        }
        item.selected = true;
        for (int i = 0; i < itemList.size(); i++) {
            ImageView selector = listLayout.getChildAt(i).findViewById(R.id.authentication_list_item_selectImageView);
            selector.setVisibility(item == itemList.get(i) ? View.VISIBLE : View.GONE);
        }
        activity.currentAccount = item.account;
    }
}
