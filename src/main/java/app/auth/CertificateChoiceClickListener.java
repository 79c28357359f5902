/*
 * Handles two buttons of PinInfoFragment, and does nothing unless fragment.isHostReady() is true.
 * Action 0 reads two radio groups, and only when both are present and both have "0" selected does
 * it count as confirmed. A confirmed answer logs that combination and opens ApplicantInfoFragment
 * filled from the presenter's detail. Every other combination logs its own label and shows dialog
 * SD084, and any other action logs a tap and shows dialog SD048.
 */
package app.auth;

import android.view.View;

import analytics3.AppUtils;
import app.dialog.DialogDef;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiRadioGroup;

public final class CertificateChoiceClickListener implements View.OnClickListener {
    public final int action;
    public final PinInfoFragment fragment;

    public CertificateChoiceClickListener(PinInfoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PinInfoFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    DimJpkiRadioGroup pinGroup = fragment.pinRadioGroup;
                    boolean confirmed;
                    // A missing pin group, or any selection other than "0", ends here without
                    // reading the info group; for example, pin "0" with info "1" reaches the inner
                    // else with the combined label.
                    if (pinGroup == null || !pinGroup.getSelectedUnique().equals("0")) {
                        app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA012", "いいえ");
                        confirmed = false;
                    } else {
                        DimJpkiRadioGroup infoGroup = fragment.infoRadioGroup;
                        if (infoGroup == null || !infoGroup.getSelectedUnique().equals("0")) {
                            app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA012", "はい＋いいえ");
                            confirmed = false;
                        } else {
                            app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA012", "はい＋はい");
                            confirmed = true;
                        }
                    }
                    // Both stored selections are cleared on every outcome, before the navigation
                    // or the dialog.
                    fragment.pinSelection = null;
                    fragment.infoSelection = null;
                    if (confirmed) {
                        // The six address fields of the detail are joined into one string by
                        // joinAddress, fetching the detail again for each field.
                        String address = AppUtils.joinAddress(fragment.getPresenter().getDetail().prefecture, fragment.getPresenter().getDetail().city, fragment.getPresenter().getDetail().town, fragment.getPresenter().getDetail().block, fragment.getPresenter().getDetail().building, fragment.getPresenter().getDetail().room);
                        fragment.navigateTo(ApplicantInfoFragment.newInstance(fragment.getPresenter().getDetail().name, 1, fragment.getPresenter().getDetail().birthDate, address, fragment.getPresenter().getDetail().gender));
                    } else {
                        fragment.showDialog(DialogDef.SD084);
                    }
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            }
            default: {
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA012", "暗証番号がわからない方");
                    fragment.showDialog(DialogDef.SD048);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            }
        }
    }
}
