/*
 * Handles taps on JpkiSelectFragment, with mode fixed at construction. Mode 0 reads the radio
 * group's choice: "0" goes to StartFragment, and "1" goes to ParamsWebFragment when NFC is present
 * and on, otherwise it stays and shows SD028. Any other mode shows the SD072 info dialog. Every
 * action first requires isHostReady and logs a tap under "SA020".
 */
package app.auth;

import android.nfc.NfcAdapter;
import android.view.View;

import analytics3.AppUtils;
import app.dialog.DialogDef;

public final class MethodChoiceClickListener implements View.OnClickListener {

    public final JpkiSelectFragment fragment;
    public final int mode;

    public MethodChoiceClickListener(JpkiSelectFragment fr, int mode) {
        super();
        this.fragment = fr;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {

        final JpkiSelectFragment fragment = this.fragment;
        final int mode = this.mode;

        // 0 is the proceed button. Any other value is treated as the info link.
        switch (mode) {
            case 0:
                AppUtils.trace();

                if (fragment.isHostReady()) {
                    AppUtils.trace();
                    // With no radio group the tap does nothing, and the fragment's field is not
                    // cleared.
                    if (fragment.radioGroup != null) {
                        // The fragment's field is cleared on every tap. The local variable below
                        // has the same name and is stored back only when the screen stays.
                        fragment.selectedUnique = null;
                        final String selectedUnique = fragment.radioGroup.getSelectedUnique();
                        // getSelectedUnique must not return null here, or equals throws. A value
                        // other than "0" or "1" navigates nowhere and leaves the field null.
                        if(selectedUnique.equals("0")) {
                            // The third argument is the tap label logged for the chosen answer.
                            app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA020", "はい");
                            AppUtils.trace();
                            final StartFragment nextFragment = new StartFragment();
                            AppUtils.trace();
                            fragment.navigateTo(nextFragment);
                        }
                        else if(fragment.radioGroup.getSelectedUnique().equals("1")) {
                            app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA020", "いいえ");
                            AppUtils.trace();
                            final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(fragment.getActivity());
                            // A device without an NFC adapter is handled the same way as one with
                            // NFC turned off.
                            final boolean nfcEnable = nfcAdapter != null && nfcAdapter.isEnabled();
                            AppUtils.trace();

                            if(!nfcEnable)
                            {
                                // The screen stays, so the choice the group shows is kept.
                                fragment.selectedUnique = selectedUnique;
                                fragment.showDialog(DialogDef.SD028);
                            }
                            else
                            {
                                AppUtils.trace();
                                final ParamsWebFragment nextFragment = new ParamsWebFragment();
                                AppUtils.trace();
                                fragment.navigateTo(nextFragment);
                            }
                        }
                    }
                    AppUtils.trace();
                }
                AppUtils.trace();
                break;
            default:
                // Shows information only; the fragment's selection state is left unchanged.
                AppUtils.trace();
                if (fragment.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA020", "スマホ用電子証明書とは");
                    fragment.showDialog(DialogDef.SD072);
                    AppUtils.trace();
                }
                AppUtils.trace();
                break;
        }
    }
}
