/*
 * Handles list-item clicks in one of two modes, picked by kind. With kind 0, the target is a
 * WidgetSettingActivity and data maps item keys to string resource ids. A click on a slot copies
 * that map, drops keys already placed in other slots, and shows an AlertDialog of the remaining
 * labels. The choice goes to an AccountSelectListener, which receives the filtered map and the
 * slot position. Any other kind treats target, data and extra as a multi-choice dialog's alert
 * params, list view and controller. It syncs the checked-items array and forwards the click to the
 * checkbox listener.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.widget.AnalyticsTracker;
import libinternal.appcompat.AlertParams;
import libinternal.appcompat.AlertController;
import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;

public final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch in onItemClick: 0 for a widget slot, any other value for a multi-choice
     * row.
     */
    public final int kind;
    public final Object target;
    public final Object data;
    public final Object extra;

    public SettingItemClickListener(Object target, Object data, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                // Filtering works on a copy, so the caller's map is left unchanged. LinkedHashMap
                // keeps the source order for the labels.
                LinkedHashMap accounts = new LinkedHashMap<Integer, Integer>((Map) this.data);
                WidgetSettingActivity host = (WidgetSettingActivity) this.target;
                // items already placed in other slots are not offered again
                for (Integer fixedKey : host.getWidgetTags()) {
                    // Key 0 is never removed, whichever slots hold it.
                    if (fixedKey == 0) continue;
                    // The clicked slot's own key stays on offer. For example, tags [3, 5, 0]
                    // clicked at position 0 remove 5, keep 3 and skip 0.
                    if (fixedKey.equals(host.getWidgetTags().get(position))) continue;
                    accounts.remove(fixedKey);
                }
                ArrayList labels = new ArrayList();
                for (Iterator iterator = new ArrayList(accounts.values()).iterator(); iterator.hasNext(); ) {
                    Integer labelResId = (Integer) iterator.next();
                    // Each map value is a string resource id, resolved through the host.
                    labels.add(host.getString(labelResId.intValue()));
                }
                // The labels follow the filtered map's iteration order, and the listener receives
                // that same map and the slot position.
                new AlertDialog.Builder(host)
                        .setItems((CharSequence[]) labels.toArray(new String[labels.size()]),
                                new AccountSelectListener(this, (Map) accounts, position))
                        .show();
                AnalyticsTracker.INSTANCE.logViewWidgetSetting("view_widget_setting_itemlist");
                // position is the clicked slot and also indexes host.getWidgetTags().
                Integer currentId = host.getWidgetTags().get(position);
                break;
            }
            default: {
                AlertParams params = (AlertParams) this.target;
                boolean[] chosen = params.checkedItems;
                AbsListView listView = (ListView) this.data;
                // params.checkedItems may be null. When it is set, its entry is updated before the listener
                // runs, so the listener sees it already in step with the list.
                if (chosen != null) {
                    // Needs position to be within the array. The array is written before the
                    // listener runs, so the listener sees it already in step with the list.
                    chosen[position] = listView.isItemChecked(position);
                }
                DialogInterface.OnMultiChoiceClickListener listener = params.onCheckboxClickListener;
                AlertController controller = (AlertController) this.extra;
                // A null onCheckboxClickListener throws NullPointerException here. The listener
                // gets the dialog, the row and its current checked state.
                listener.onClick(controller.dialog, position, listView.isItemChecked(position));
                break;
            }
        }
    }
}
