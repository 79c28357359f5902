package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;

public final class AccountSelectListener implements DialogInterface.OnClickListener {
    public final AuthFragment2 owner;
    public final Map accounts;
    public final int index;

    public AccountSelectListener(
            AuthFragment2 owner, LinkedHashMap accounts, int index) {
        this.owner = owner;
        this.accounts = accounts;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The keys are copied in the map's insertion order. which must index the same order the
        // dialog listed.
        ArrayList keys = new ArrayList(this.accounts.keySet());
        WidgetSettingActivity activity = (WidgetSettingActivity) this.owner.host;
        Integer key = (Integer) keys.get(which);
        // index must be within selectedValues' size, or set throws.
        activity.selectedValues.set(this.index, key);
        ((LicenseListAdapter) this.owner.adapter).notifyDataSetChanged();
    }
}
