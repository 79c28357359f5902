/*
 * Dispatches View clicks to one of eleven actions picked by the mode fixed at construction,
 * casting owner and data to the types that mode expects. Modes 0 to 4 work on settings, tabs and
 * links. Mode 0 flips the biometric-auth switch and persists it, and mode 1 switches a
 * WebViewActivity tab and closes the picker. Modes 2 and 3 open links through DeepLinkHandler, and
 * mode 4 hands a list item to an adapter callback. Every cast runs at click time, so a mode paired
 * with the wrong owner or data type fails with ClassCastException only when the view is clicked.
 */
package account.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import kotlin.jvm.functions.Function1;
import android.view.View;

import app.autoupdate.SwitchingComponentFactory;
import app.notice.LinkAdapter;
import app.notice.LinkViewHolder;
import app.prefs.AppPreferences;
import app.ui.ItemListAdapter;
import app.util2.AppUtils;
import app.widget.AccountManager;
import app.widget.DeepLinkHandler;
import asia.liquidinc.ekyc.repackage.ChipMyNumberInputView;
import asia.liquidinc.ekyc.repackage.ChipResidenceView;
import asia.liquidinc.ekyc.repackage.ChipPermanentView;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;
import asia.liquidinc.ekyc.repackage.ResidenceCardCaptureLayout;
import asia.liquidinc.ekyc.repackage.ResidenceCardView;
import asia.liquidinc.ekyc.repackage.ChipCaptureFragment;
import asia.liquidinc.ekyc.repackage.ChipExcludeBackView;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternF;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 9 each have a case, and any other value, negatives
     * included, takes the default.
     */
    public final int mode;
    public final Object owner;
    public final Object data;

    public ClickHandler(Object owner, int mode, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View button) {
        switch (mode) {
            case 0: {
                PasscodeSettingFragment fragment = (PasscodeSettingFragment) owner;
                Context context = fragment.getActivity();
                // When AppUtils.tryAcquireFlag returns true the click is ignored; modes 2 and 3
                // use the same gate.
                if (AppUtils.tryAcquireFlag(context, true)) return;
                // The new state is the inverse of the switch's current one and is set on the
                // switch and in settings.useBioAuth before any write, so the in-memory flag
                // changes even when prefs is null and nothing is persisted.
                boolean enabled = !fragment.bioAuthSwitch.isChecked();
                fragment.bioAuthSwitch.setChecked(enabled);
                AppPreferences settings = (AppPreferences) data;
                settings.useBioAuth = enabled;
                SharedPreferences prefs = settings.prefs;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("useBioAuth", settings.useBioAuth);
                    // commit writes synchronously on the click thread and its boolean result is
                    // ignored.
                    editor.commit();
                }
                return;
            }
            case 1: {
                ItemListAdapter adapter = (ItemListAdapter) owner;
                int tabId = ((TabViewHolder) data).tabId;
                WebViewActivity activity = (WebViewActivity) adapter.callback;
                // The activity selects the tab and renumbers its layouts before the picker dialog
                // held in adapter.items is dismissed.
                activity.selectLayout(tabId);
                activity.reNumberedLayout();
                ((ItemPickerDialogFragment) adapter.items).dismiss();
                return;
            }
            case 2: {
                Context context = (Context) owner;
                if (AppUtils.tryAcquireFlag(context, true)) return;
                // account is null when there is no current account and is still handed to the
                // SwitchingComponentFactory below.
                AccountStorage account = AccountManager.factory.getInstance(context).getCurrentAccount();
                Recommend.RecommendData recommend = (Recommend.RecommendData) data;
                if (recommend.getTargetRecommendData() != null && account != null) {
                    recommend.getTargetRecommendData();
                }
                String pageURL = recommend.getPageURL(context);
                SwitchingComponentFactory factory = new SwitchingComponentFactory(account);
                boolean linkInProgress = DeepLinkHandler.linkInProgress;
                // TextUtils.isEmpty is true for null as well as for an empty string, so a
                // recommendation without a page URL makes the click do nothing.
                if (!TextUtils.isEmpty(pageURL)) {
                    DeepLinkHandler.handleDeepLink(context, pageURL, "", factory, null, false, null);
                }
                return;
            }
            case 3: {
                Context context = (Context) owner;
                // data is cast before the tryAcquireFlag check, so a wrong data type fails even
                // for a click that would be ignored.
                ScControlLinkPatternF target = (ScControlLinkPatternF) data;
                if (AppUtils.tryAcquireFlag(context, true)) return;
                DeepLinkHandler.openLinkPattern(context, target);
                return;
            }
            case 4: {
                LinkAdapter adapter = (LinkAdapter) owner;
                LinkViewHolder holder = (LinkViewHolder) data;
                Function1 callback = adapter.callback;
                if (callback == null) return;
                // A negative position, such as RecyclerView.NO_POSITION (-1), means the holder is
                // no longer bound to an item, so the callback is skipped. Otherwise the link at
                // that position in adapter.links is passed to it.
                int position = holder.getBindingAdapterPosition();
                if (position < 0) return;
                callback.invoke(adapter.links.get(position));
                return;
            }
            // Cases 5 to 8 call the ChipReadingFragment2 handler chosen by the data's type; 9 and the
            // default do the same for ChipCaptureFragment.
            case 5: {
                ((ChipReadingFragment2) owner).onResidenceNext((ResidenceCardView) data, button);
                return;
            }
            case 6: {
                ((ChipReadingFragment2) owner).onPermanentNext((ChipPermanentView) data, button);
                return;
            }
            case 7: {
                ((ChipReadingFragment2) owner).onDriverLicenseNext((ChipExcludeBackView) data, button);
                return;
            }
            case 8: {
                ((ChipReadingFragment2) owner).onMyNumberNext((ChipMyNumberInputView) data, button);
                return;
            }
            case 9: {
                ((ChipCaptureFragment) owner).onNextClicked((ResidenceCardCaptureLayout) data, button);
                return;
            }
            default: {
                ((ChipCaptureFragment) owner).onNextClicked((ChipResidenceView) data, button);
                return;
            }
        }
    }
}
