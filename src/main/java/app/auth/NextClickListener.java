/*
 * Chooses the screen after PasswordFragment2 from its radio selection. With "0" it opens
 * JpkiSelectFragment only when the profile has an owner, the package check passes and the
 * presenter flag is off; otherwise it needs NFC and opens ParamsWebFragment. With "1" it needs NFC
 * and opens ApplicantInfoFragment with type 2 and the presenter's details. Missing or disabled NFC
 * shows SD028 on either path.
 */
package app.auth;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.view.View;

import app.dialog.DialogDef;
import app.parcel.Bundle2;
import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiRadioGroup;

/**
 * Index 0 is the next button of PasswordFragment2. Any other index is the forgotten-password
 * button. Nothing runs unless the host is ready.
 */
public final class NextClickListener implements View.OnClickListener {
    public final int index;
    public final PasswordFragment2 owner;

    public NextClickListener(PasswordFragment2 fragment, int index) {
        this.index = index;
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        PasswordFragment2 fragment = owner;
        switch (index) {
            case 0:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    DimJpkiRadioGroup group = fragment.passwordRadioGroup;
                    // With no radio group, as before the view exists, a tap does nothing and
                    // passwordSelection keeps its old value.
                    if (group != null) {
                        // Set to "0" before the selection is read, whichever option is chosen.
                        fragment.passwordSelection = "0";
                        if (group.getSelectedUnique().equals("0")) {
                            app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA011", "はい");
                            Context context = fragment.getContext();
                            boolean enabled = false;
                            Bundle2 presenter = fragment.getPresenter();
                            // enabled stays false for an empty owner, so the package check runs
                            // only when an owner is present.
                            if (!AppUtils.isEmptyString(presenter.getProfile().getOwner())) {
                                enabled = AppUtils.isPackageInstalled(context);
                            }
                            Bundle2 presenter2 = fragment.getPresenter();
                            AppUtils.getCallerMethodName();
                            AppUtils.getCallerMethodName();
                            boolean enabled2 = presenter2.flag.enabled;
                            // Worked case: owner present, package check true, flag false gives
                            // JpkiSelectFragment. The same with the flag true, or any false check,
                            // falls through to the NFC check and ParamsWebFragment.
                            if (enabled && !enabled2) {
                                AppUtils.getCallerMethodName();
                                JpkiSelectFragment fragment2 = new JpkiSelectFragment();
                                AppUtils.getCallerMethodName();
                                fragment.navigateToWithTag(fragment2, JpkiSelectFragment.class.getSimpleName());
                            } else {
                                AppUtils.getCallerMethodName();
                                boolean enabled3 = false;
                                NfcAdapter adapter = NfcAdapter.getDefaultAdapter(fragment.getActivity());
                                if (adapter != null) {
                                    enabled3 = adapter.isEnabled();
                                }
                                AppUtils.getCallerMethodName();
                                if (!enabled3) {
                                    fragment.showDialog(DialogDef.SD028);
                                } else {
                                    AppUtils.getCallerMethodName();
                                    ParamsWebFragment fragment2 = new ParamsWebFragment();
                                    AppUtils.getCallerMethodName();
                                    fragment.navigateTo(fragment2);
                                }
                            }
                        } else if (fragment.passwordRadioGroup.getSelectedUnique().equals("1")) {
                            app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA011", "いいえ");
                            AppUtils.getCallerMethodName();
                            boolean enabled3 = false;
                            NfcAdapter adapter2 = NfcAdapter.getDefaultAdapter(fragment.getActivity());
                            if (adapter2 != null) {
                                enabled3 = adapter2.isEnabled();
                            }
                            AppUtils.getCallerMethodName();
                            if (!enabled3) {
                                fragment.showDialog(DialogDef.SD028);
                            } else {
                                Bundle2 presenter3 = fragment.getPresenter();
                                String address = AppUtils.joinAddress(presenter3.getDetail().prefecture, presenter3.getDetail().city, presenter3.getDetail().town, presenter3.getDetail().block, presenter3.getDetail().building, presenter3.getDetail().room);
                                // Type 2 marks this path; the address is joined the same way as in
                                // CardTypeClickListener.
                                ApplicantInfoFragment fragment3 = ApplicantInfoFragment.newInstance(presenter3.getDetail().name, 2, presenter3.getDetail().birthDate, address, presenter3.getDetail().gender);
                                fragment.navigateTo(fragment3);
                            }
                        }
                    }
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                break;
            default:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA011", "パスワードがわからない方");
                    // The forgotten-password button shows SD027, as the other password screens do.
                    fragment.showDialog(DialogDef.SD027);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                break;
        }
    }
}
