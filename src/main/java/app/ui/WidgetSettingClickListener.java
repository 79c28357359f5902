/*
 * Handles three buttons on the widget settings screen, chosen by actionType. 0 opens a dialog
 * listing the accounts for selection, 1 saves and closes the activity, and any other value deals
 * with battery optimization. Each branch acts only when AppUtils.tryAcquireFlag with true returns
 * false.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;
import java.util.Iterator;

import account.ui.MessageDialogFragment;
import app.autoupdate.WidgetAutoUpdateHelper;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public final class WidgetSettingClickListener implements View.OnClickListener {
    public final int actionType;
    public final WidgetSettingActivity activity;

    public WidgetSettingClickListener(WidgetSettingActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WidgetSettingActivity a = this.activity;
        switch (this.actionType) {
            case 0: {
                // view_widget_setting_account_select
                if (!AppUtils.tryAcquireFlag(a.getApplicationContext(), true)) {
                    // The dialog is created before the rows so that each row's
                    // MultiActionClickListener can be given it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(a);
                    AlertDialog dialog = builder.create();
                    ScrollView scrollView = new ScrollView(a.getApplicationContext());
                    LinearLayoutCompat layout = new LinearLayoutCompat(a.getApplicationContext(), null);
                    layout.setOrientation(LinearLayoutCompat.VERTICAL);
                    ArrayList entries = new ArrayList<>();
                    // One inflated row is made per account and bound by bindAccountView. Inflating
                    // with attachToRoot false lets addView add the row to the layout afterwards.
                    // An empty account list gives a dialog with no rows.
                    Iterator<AccountStorage> iter = a.getAccountList().iterator();
                    while (iter.hasNext()) {
                        AccountStorage account = iter.next();
                        a.getLayoutInflater();
                        View row = LayoutInflater.from(a.getApplicationContext()).inflate(2131558949, layout, false);
                        a.bindAccountView(account, row);
                        row.setOnClickListener(new MultiActionClickListener(this, account, dialog, 2));
                        layout.addView(row);
                    }
                    // The vertical layout sits inside a ScrollView so that long account lists can
                    // scroll.
                    scrollView.addView(layout);
                    dialog.setView(scrollView);
                    dialog.show();
                    // Analytics are logged after the dialog is shown: one screen view and two
                    // events.
                    AnalyticsTracker fa = AnalyticsTracker.INSTANCE;
                    fa.logViewWidgetSetting("view_widget_setting_account_select");
                    fa.logEvent("ct", "fa_label",
                            AppUtils.normalizeAndJoin("ct_widget_setting_accountdispsetting"));
                    fa.logEvent("application", "fa_action", "ct_widget_setting");
                }
                return;
            }
            case 1: {
                if (!AppUtils.tryAcquireFlag(a.getApplicationContext(), true)) {
                    a.saveAndFinish();
                }
                return;
            }
            default: {
                if (!AppUtils.tryAcquireFlag(a.getApplicationContext(), true)) {
                    // When markHomeBatteryDialogShown returns true, a message dialog is shown
                    // first; otherwise the battery optimization settings screen opens directly.
                    if (WidgetAutoUpdateHelper.markHomeBatteryDialogShown(
                            a.getApplicationContext(), null)) {
                        a.getClass();
                        if (!AppUtils.isNullOrEmpty("ignore_battery_optimizations")) {
                            Bundle args = new Bundle();
                            // Dialog arguments are filled from the application context before the
                            // fragment is created.
                            WidgetAutoUpdateHelper.fillBatteryDialogBundle(a.getApplicationContext(), args);
                            // The dialog callback is tagged 8 and bound to the activity, and the
                            // fragment is kept in messageDialog and shown or queued under the
                            // ignore_battery_optimizations tag.
                            DialogCallback handler = new DialogCallback(8, a);
                            a.messageDialog = MessageDialogFragment.newInstance(handler);
                            a.messageDialog.setArguments(args);
                            a.messageDialog.showOrQueue(a.getSupportFragmentManager(), "ignore_battery_optimizations", a);
                        }
                    } else {
                        WidgetAutoUpdateHelper.openBatteryOptimizationSettings(a);
                    }
                }
                return;
            }
        }
    }
}
