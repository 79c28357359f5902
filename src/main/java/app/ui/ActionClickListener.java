/*
 * Dispatches a click to one of sixteen behaviours chosen by mode. Each branch casts target to its
 * own screen object and data to its own argument type. Most branches first call
 * AppUtils.tryAcquireFlag on a context and act only when it returns false, while a few act at
 * once. The branches open link patterns through DeepLinkHandler, toggle an expandable text, clear
 * web cookies and storage, pass a month to a parent fragment, list summary lines in a dialog or
 * show an item picker for the web view screen. All fields are final, so one instance always runs
 * the same branch.
 */
package app.ui;

import account.ui.AppSettingsFragment;
import account.ui.DPointHomeFragment;
import account.ui.DataUsageFragment2;
import account.ui.UsageDetailFragment;
import account.ui.GroupTrafficFragment;
import account.ui.HomeInfoFragment;
import account.ui.ItemPickerDialogFragment;
import account.ui.MessageDialogFragment;
import account.ui.MultiClickListener;
import account.ui.PastTrafficFragment;
import account.ui.UrlInfo;
import account.ui.UsageFeeFragment;
import account.ui.UsageFeeGraphFragment;
import account.ui.UsageSummaryFragment;
import account.ui.WebViewFragment;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import app.notice.ActivityProgressDialog;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.LowAuthenticationLevelErrorActivity;
import jp.co.ixvano.mydocomo.activity.TermsOfUseActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternD;
import app.dispatch2.TaggedCallback;

/**
 * Each mode expects particular types for target and data. A wrong pairing is not caught at
 * construction; it throws ClassCastException only when the click arrives.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch. Values 0 to 14 have their own cases, and any other value,
     * negative ones included, falls to the web view picker branch.
     */
    public final int mode;
    public final Object target;
    public final Object data;

    /**
     * The arguments come in the order target, mode, data, which differs from the field order.
     */
    public ActionClickListener(Object target, int mode, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        var data = this.data;
        var target = this.target;
        switch (mode) {
            case 0:
                // Mode 0 expects a LowAuthenticationLevelErrorActivity target and a String in
                // data, which is logged only when it is non-empty.
                var loweError = (LowAuthenticationLevelErrorActivity) target;
                var s = (String) data;
                var context = loweError.getApplicationContext();
                // The first check passes the application context with true. A true result ends the
                // click before any state changes.
                if (AppUtils.tryAcquireFlag(context, true)) {
                    return;
                }
                // The second check passes the activity with false. The click is dropped only if
                // that returns true and initialized is already set, so while initialized is false
                // the click continues whatever the call returns.
                if (AppUtils.tryAcquireFlag(loweError, false) && loweError.initialized) {
                    return;
                }
                // initialized is set before the flow starts, so a later click that also gets true
                // from the second check returns early.
                loweError.initialized = true;
                // A dialog that is still showing is dismissed before the field is overwritten, so
                // it is not left on screen with no reference to it.
                if (loweError.progressDialog != null
                    && loweError.progressDialog.isShowing()) {
                    loweError.progressDialog.dismiss();
                }
                var actProgressDialog =
                    new ActivityProgressDialog(loweError);
                loweError.progressDialog = actProgressDialog;
                loweError.progressDialog.show();
                if (!TextUtils.isEmpty(s)) {
                    AnalyticsTracker.INSTANCE.logXml(s);
                }
                // The progress dialog is shown before this call. The callback wraps the same
                // activity with tag 14.
                loweError.startFlowWithDefaults(
                    "auth_flow_type_sel", null, new TaggedCallback(14, loweError), 2);
                break;

            case 1:
                // Mode 1 opens the String in data as a link and passes two empty strings as the
                // remaining arguments.
                var termsOfUse = (TermsOfUseActivity) target;
                var context2 = termsOfUse.getApplicationContext();
                if (!AppUtils.tryAcquireFlag(context2, true)) {
                    DeepLinkHandler.openLink(termsOfUse, (String) data, "", "");
                }
                break;

            case 2:
                // The expand button is looked up inside the clicked view, and its tag holds the
                // current state.
                var imageView = (ImageView) view.findViewById(R.id.expand_button);
                var tag = imageView.getTag();
                var expandText = (TextView) data;
                var termsActivity = (TermsOfUseActivity) target;
                // Only the exact tag "close" expands: the arrow turns up, the text shows and the
                // tag becomes "open". Any other tag, including null before the first toggle,
                // collapses the row and stores "close". So a row whose button starts with no tag
                // needs two clicks to expand.
                if ("close".equals(tag)) {
                    Drawable arrow = termsActivity.getDrawable(R.drawable.arrow_up);
                    ((ImageView) view.findViewById(R.id.expand_button)).setImageDrawable(arrow);
                    expandText.setVisibility(View.VISIBLE);
                    imageView.setTag("open");
                } else {
                    Drawable arrow = termsActivity.getDrawable(R.drawable.arrow_down);
                    ((ImageView) view.findViewById(R.id.expand_button)).setImageDrawable(arrow);
                    expandText.setVisibility(View.GONE);
                    imageView.setTag("close");
                }
                break;

            case 3:
                // Modes 3 to 6 and 12 pass a ScControlLinkPatternB to openLinkPattern with the
                // fragment's context. Modes 9 to 11 do the same with a ScControlLinkPatternD.
                var usageSummary = (UsageSummaryFragment) target;
                var scControlA = (ScControlLinkPatternB) data;
                var context3 = usageSummary.getContext();
                if (!AppUtils.tryAcquireFlag(context3, true)) {
                    DeepLinkHandler.openLinkPattern(usageSummary.getContext(), scControlA);
                }
                break;

            case 4:
                var dataUsageFragment = (DataUsageFragment2) target;
                var scControlB = (ScControlLinkPatternB) data;
                var context4 = dataUsageFragment.getContext();
                if (!AppUtils.tryAcquireFlag(context4, true)) {
                    DeepLinkHandler.openLinkPattern(
                        dataUsageFragment.getContext(), scControlB);
                }
                break;

            case 5:
                var pastTraffic = (PastTrafficFragment) target;
                var scControlC = (ScControlLinkPatternB) data;
                var context5 = pastTraffic.getContext();
                if (!AppUtils.tryAcquireFlag(context5, true)) {
                    DeepLinkHandler.openLinkPattern(
                        pastTraffic.getContext(), scControlC);
                }
                break;

            case 6:
                var groupTraffic = (GroupTrafficFragment) target;
                var scControlD = (ScControlLinkPatternB) data;
                var context6 = groupTraffic.getContext();
                if (!AppUtils.tryAcquireFlag(context6, true)) {
                    DeepLinkHandler.openLinkPattern(groupTraffic.getContext(), scControlD);
                }
                break;

            case 7:
                // Mode 7 expects the settings fragment as target and, in data, a View whose login
                // buttons get hidden.
                var appSettingsFragment = (AppSettingsFragment) target;
                // requireContext throws IllegalStateException when the fragment is not attached.
                // The getContext calls in the other branches return null in that case instead.
                var settingsContext = appSettingsFragment.requireContext();
                if (!AppUtils.tryAcquireFlag(settingsContext, true)) {
                    // The buttons are hidden before the cookie step, so they stay hidden even when
                    // the branch ends early.
                    AppSettingsFragment.hideLoginButtons((View) data);
                    var cookieManager = CookieManager.getInstance();
                    // With no CookieManager, web storage is not cleared and the application flag
                    // is not set.
                    if (cookieManager == null) {
                        break;
                    }
                    // removeAllCookies runs asynchronously and reports through the fragment's
                    // cookieCallback. flush then writes the cookie store to persistent storage.
                    cookieManager.removeAllCookies(appSettingsFragment.cookieCallback);
                    cookieManager.flush();
                    var webStorage = WebStorage.getInstance();
                    webStorage.deleteAllData();
                    // The static initialized flag on the application class is set only after
                    // cookies and web storage have both been cleared.
                    MyDocomoApplication.initialized = true;
                }
                break;

            case 8:
                // Mode 8 skips the flag check and resolves the UrlInfo against the dialog's
                // hosting activity.
                DeepLinkHandler.openLinkPattern((
                                (MessageDialogFragment) target).getActivity(),
                        (UrlInfo) data);
                break;

            case 9:
                var dpointHomeFragment = (DPointHomeFragment) target;
                var scControlD2 = (ScControlLinkPatternD) data;
                var context7 = dpointHomeFragment.getContext();
                if (!AppUtils.tryAcquireFlag(context7, true)) {
                    DeepLinkHandler.openLinkPattern(((DPointHomeFragment) target).getContext(), scControlD2);
                }
                break;

            case 10:
                var homeFragment = (HomeInfoFragment) target;
                var scControlD3 = (ScControlLinkPatternD) data;
                var context8 = homeFragment.getContext();
                if (!AppUtils.tryAcquireFlag(context8, true)) {
                    DeepLinkHandler.openLinkPattern(((HomeInfoFragment) target).getContext(), scControlD3);
                }
                break;

            case 11:
                var usageFee = (UsageFeeFragment) target;
                var scControlD4 = (ScControlLinkPatternD) data;
                var context9 = usageFee.getContext();
                if (!AppUtils.tryAcquireFlag(context9, true)) {
                    DeepLinkHandler.openLinkPattern(((UsageFeeFragment) target).getContext(), scControlD4);
                }
                break;

            case 12:
                var usageFee2 = (UsageFeeFragment) target;
                var scControlB2 = (ScControlLinkPatternB) data;
                var context10 = usageFee2.getContext();
                if (!AppUtils.tryAcquireFlag(context10, true)) {
                    DeepLinkHandler.openLinkPattern(((UsageFeeFragment) target).getContext(), scControlB2);
                }
                break;

            case 13:
                // Mode 13 hands the clicked MonthData to the parent fragment, which must be a
                // UsageFeeFragment. With no parent the click does nothing.
                var usageFeeGraphFragment = (UsageFeeGraphFragment) target;
                var monthData = (MonthData) data;
                var parentFragment = usageFeeGraphFragment.getParentFragment();
                if (parentFragment != null) {
                    ((UsageFeeFragment) usageFeeGraphFragment
                            .getParentFragment())
                            .setSelectedMonth(monthData);
                }
                break;

            case 14:
                // Mode 14 lists the fragment's summaryLines in a dialog styled with CommonDialog.
                var feeSummary = (UsageDetailFragment) target;
                var context11 = feeSummary.getContext();
                if (AppUtils.tryAcquireFlag(context11, true)) {
                    break;
                }
                var alertBuilder =
                        new AlertDialog.Builder(
                                feeSummary.getContext(),
                                R.style.CommonDialog);
                var lines = feeSummary.summaryLines;
                // toArray into a String array of the list's size gives the CharSequence array that
                // setItems takes. An empty list gives a dialog with no items.
                var items = (CharSequence[]) lines.toArray(new String[lines.size()]);
                // Item clicks go to a MultiClickListener built with mode 0 and this listener,
                // which still carries the fragment in target.
                alertBuilder.setItems(items, new MultiClickListener(0, this))
                    .show();
                // The pulldown event is logged only after the dialog has been shown.
                AnalyticsTracker.INSTANCE.logCtFee("pulldown");
                break;

            default:
                // The default branch expects an ImageView in data and a WebViewFragment target. A
                // disabled image ignores the click before any other check.
                var imageView2 = (ImageView) data;
                if (!imageView2.isEnabled()) {
                    break;
                }
                var webviewActivity =
                    (WebViewActivity) ((WebViewFragment) target).getActivity();
                var context12 = webviewActivity.getApplicationContext();
                if (!AppUtils.tryAcquireFlag(context12, true)) {
                    var fireEventLogger = AnalyticsTracker.INSTANCE;
                    fireEventLogger.logCtWebviewHome("ct_webview_tab");
                    var stringMap = (HashMap) webviewActivity.layoutBitmap;
                    var integer = webviewActivity.currentItemId;
                    var itemPickerDialog = new ItemPickerDialogFragment();
                    // The picker gets a new HashMap copied from layoutBitmap. Entries later added
                    // to or removed from either map therefore do not show up in the other.
                    itemPickerDialog.tags = new HashMap(stringMap);
                    itemPickerDialog.badgeCount = integer;
                    // selection holds the activity itself, alongside the copied map and the
                    // current item id.
                    itemPickerDialog.selection = webviewActivity;
                    var manager = webviewActivity.getSupportFragmentManager();
                    // The picker has not been added to a manager yet, so getTag returns null here
                    // and the dialog is shown without a tag.
                    String tag2 = itemPickerDialog.getTag();
                    itemPickerDialog.show(manager, tag2);
                    // After the dialog is shown, a label built by normalizeAndJoin and a fixed
                    // action are each logged under application.
                    var normaAndJoin =
                        AppUtils.normalizeAndJoin("view_webview_top");
                    fireEventLogger.logEvent("application", "fa_label", normaAndJoin);
                    fireEventLogger.logEvent("application", "fa_action", "view_webview");
                    break;
                } else {
                    break;
                }
        }
    }
}
