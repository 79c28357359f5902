/*
 * Serves several unrelated dialog click handlers through one class. The kind fixed at construction
 * says how to read target and what a click does. Kind 0 applies the picked line from a
 * UsageDetailFragment's summary list to a title view and to the parent UsageFeeFragment. Kind 1
 * starts the launch activity of the context's own package. Kind 2 marks a pending negative-button
 * press on a weakly held BiometricPromptState, and any other kind does the same on a
 * FingerprintDialogHost's view model.
 */
package account.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.interp.AnalyticsUtils;
import app.push.result.AppContext;
import app.ui.ActionClickListener;
import app.util2.AppUtils;
import text.StringHasher;
import jp.co.ixvano.mydocomo.gson.MonthData;
import libinternal.biometric.BiometricPromptState;
import libinternal.biometric.FingerprintDialogHost;

public final class MultiClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Holds the fragment weakly so this listener does not keep it alive; a click after it has been
     * collected does nothing.
     */
    public MultiClickListener(BiometricPromptState fragment) {
        this.kind = 2;
        this.target = new WeakReference<>(fragment);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ActionClickListener actionClickListener = (ActionClickListener) this.target;
                // target is an ActionClickListener whose target is the detail fragment and whose
                // data is the title view. which is the picked index, and an index past the end of
                // summaryLines is ignored, as is a click once the fragment has no context.
                if (((UsageDetailFragment) actionClickListener.target).getContext() != null && ((UsageDetailFragment) actionClickListener.target).summaryLines.size() - 1 >= which) {
                    String selected = ((UsageDetailFragment) actionClickListener.target).summaryLines.get(which);
                    TextView titleView = (TextView) actionClickListener.data;
                    titleView.setText(selected);
                    titleView.setContentDescription(AppUtils.removeHyphens(selected));
                    // Index 0 switches the parent to traffic type 1 with no number filtering. The
                    // fragment puts the account's own line first when an account was found.
                    if (which == 0) {
                        Fragment parentFragment = ((UsageDetailFragment) actionClickListener.target).getParentFragment();
                        if (parentFragment != null && (parentFragment instanceof UsageFeeFragment)) {
                            ((UsageFeeFragment) parentFragment).setTrafficType(1);
                            return;
                        }
                        return;
                    }
                    Fragment parentFragment = ((UsageDetailFragment) actionClickListener.target).getParentFragment();
                    if (parentFragment != null && (parentFragment instanceof UsageFeeFragment)) {
                        UsageFeeFragment fragment = (UsageFeeFragment) parentFragment;
                        String telNum = selected;
                        // The first of the two strings found in the line is removed wherever it
                        // occurs, and the rest filters the months; a line containing neither is
                        // used as it is.
                        if (!TextUtils.isEmpty(selected)) {
                            if (selected.contains(((UsageDetailFragment) actionClickListener.target).getContext().getString(2131822159))) {
                                telNum = selected.replace(((UsageDetailFragment) actionClickListener.target).getContext().getString(2131822159), "");
                            } else if (selected.contains(((UsageDetailFragment) actionClickListener.target).getContext().getString(2131822158))) {
                                telNum = selected.replace(((UsageDetailFragment) actionClickListener.target).getContext().getString(2131822158), "");
                            }
                        }
                        ArrayList resultList = fragment.filterMonthsByNumber(telNum);
                        // With no matching month nothing changes. Otherwise the parent takes
                        // traffic type 3 and the month that StringHasher.getItem picks from the
                        // list, then refreshes its child fragments.
                        if (!resultList.isEmpty()) {
                            fragment.trafficType = 3;
                            fragment.selectedMonthData = (MonthData) StringHasher.getItem(resultList, 1);
                            fragment.refreshChildFragments();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AppContext appContext = (AppContext) this.target;
                String packageName = appContext.context.getPackageName();
                // getLaunchIntentForPackage returns null when the package declares no launcher
                // activity; that case is only logged.
                Intent launchIntent = appContext.context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    AnalyticsUtils.info("Invoke the launch activity for package name: " + packageName);
                    appContext.context.startActivity(launchIntent);
                    return;
                }
                AnalyticsUtils.warning("No launch activity found for package name: " + packageName);
                return;
            case 2:
                Reference biometricFragmentRef = (WeakReference) this.target;
                if (biometricFragmentRef.get() != null) {
                    ((BiometricPromptState) biometricFragmentRef.get()).setNegativeButtonPressPending(true);
                    return;
                }
                return;
            default:
                ((FingerprintDialogHost) this.target).viewModel.setNegativeButtonPressPending(true);
                return;
        }
    }
}
