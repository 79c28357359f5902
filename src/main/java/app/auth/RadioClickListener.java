/*
 * Click handler for RadioSelectFragment's buttons, logging each tap under screen SA030. Action 0
 * reads the selected radio value. "0" navigates to ShomeishoFragment. "1" checks NFC: if NFC is
 * missing or off, it keeps the selection and shows SD028, otherwise it navigates to
 * UrlParamFragment. Any other action shows the explanation dialog SD072. Nothing happens unless
 * the fragment reports that its host is ready.
 */
package app.auth;

import android.nfc.NfcAdapter;
import android.view.View;

import app.dialog.DialogDef;
import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiRadioGroup;

/**
 * The action number is fixed at construction and selects the branch in onClick. Only 0 has its own
 * case.
 */
public final class RadioClickListener implements View.OnClickListener {
    public final RadioSelectFragment fragment;
    public final int action;

    public RadioClickListener(RadioSelectFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RadioSelectFragment fragment = this.fragment;
        int action = this.action;
        switch (action) {
            case 0:
                AppUtils.trace();
                if (fragment.isHostReady()) {
                    AppUtils.trace();
                    DimJpkiRadioGroup dimJpkiRadioGroup = fragment.radioGroup;
                    // If the fragment has no radio group yet, the tap does nothing beyond tracing.
                    if (dimJpkiRadioGroup != null) {
                        // Cleared first, so it stays null whenever the screen is left. Only the
                        // NFC failure path sets it again.
                        fragment.selectedUnique = null;
                        // A selection other than "0" or "1" matches neither branch, so nothing is
                        // tracked or opened.
                        if (dimJpkiRadioGroup.getSelectedUnique().equals("0")) {
                            app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA030", "はい");
                            AppUtils.trace();
                            ShomeishoFragment shomeishoFragment = new ShomeishoFragment();
                            AppUtils.trace();
                            fragment.navigateTo(shomeishoFragment);
                        } else if (fragment.radioGroup.getSelectedUnique().equals("1")) {
                            app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA030", "いいえ");
                            // getDefaultAdapter returns null on devices without NFC hardware, and
                            // that case is treated like NFC being switched off.
                            NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(fragment.getActivity());
                            if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                                // The screen stays, so the choice the group shows is kept.
                                fragment.selectedUnique = dimJpkiRadioGroup.getSelectedUnique();
                                fragment.showDialog(DialogDef.SD028);
                            } else {
                                AppUtils.trace();
                                UrlParamFragment urlParamFragment = new UrlParamFragment();
                                AppUtils.trace();
                                // Navigation happens only when an adapter exists and is enabled.
                                fragment.navigateTo(urlParamFragment);
                            }
                        }
                    }
                    AppUtils.trace();
                }
                AppUtils.trace();
                return;
            default:
                AppUtils.trace();
                if (fragment.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA030", "スマホ用電子証明書とは");
                    // Every action other than 0 ends here, tracking the tap and showing SD072.
                    fragment.showDialog(DialogDef.SD072);
                    AppUtils.trace();
                }
                AppUtils.trace();
                return;
        }
    }
}
