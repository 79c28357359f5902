/*
 * Handles a pick in an account chooser dialog. The chosen position maps to a key of the accounts
 * map, that key is written into the activity's widget tag list at a fixed slot, and the list
 * adapter is told to redraw.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;

public final class AccountSelectListener implements DialogInterface.OnClickListener {
    public final SettingItemClickListener owner;
    public final Map accounts;
    public final int index;

    public AccountSelectListener(
            SettingItemClickListener owner, Map accounts, int index) {
        this.owner = owner;
        this.accounts = accounts;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Positions follow the key set's iteration order, so which = 2 picks the third key.
        ArrayList keys = new ArrayList(this.accounts.keySet());
        WidgetSettingActivity activity = (WidgetSettingActivity) this.owner.target;
        Integer key = (Integer) keys.get(which);
        // index must be within widgetTags' size, or set throws.
        activity.getWidgetTags().set(this.index, key);
        ((LicenseListAdapter) this.owner.extra).notifyDataSetChanged();
    }
}
