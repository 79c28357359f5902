/*
 * Handles taps on the portal screen for one of two actions, picked by the index given at
 * construction. Index 0 reads the yes/no radio group: "0" opens the personal-auth screen, while
 * "1" opens the auth base screen when NFC is present and on, or else shows dialog SD028 and keeps
 * the choice. Any other index logs a tap and shows dialog SD072. Both actions do nothing unless
 * the host reports that it is ready.
 */
package app.auth;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.view.View;

import analytics3.AppUtils;
import app.dialog.DialogDef;

import java.util.HashMap;

public final class NextStepClickListener implements View.OnClickListener {

    /**
     * Only 0 selects the radio-group action; every other value, such as 1, goes to the default
     * branch.
     */
    public final int i;
    public final MyNumberPortalFragment host;

    public NextStepClickListener(final MyNumberPortalFragment host, final int i) {
        this.i = i;
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        final MyNumberPortalFragment host = this.host;
        final int i = this.i;
        switch (i) {
            case 0: {
                AppUtils.getCallerMethodName();
                if (host.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    // Without a radio group the tap only runs the logging calls.
                    if (host.radioGroup != null) {
                        // The stored choice is cleared on every tap and set again only in the
                        // branch where the screen does not change.
                        host.selectedUnique = null;
                        // Values other than "0" and "1", for example when nothing is selected,
                        // fail both tests and nothing happens.
                        if (host.radioGroup.getSelectedUnique().equals("0")) {
                            // はいを選択時
                            app.util4.AppUtils.trackButtonTap(host.getContext(),
                                    "SA021", "はい");
                            final HashMap errorCodeMap = PersonalAuthFragment.errorCodeMap;
                            AppUtils.getCallerMethodName();
                            final PersonalAuthFragment fragment = new PersonalAuthFragment();
                            AppUtils.getCallerMethodName();
                            host.navigateTo(fragment);
                        } else if (host.radioGroup.getSelectedUnique().equals("1")) {
                            // いいえを選択時
                            app.util4.AppUtils.trackButtonTap(host.getContext(),
                                    "SA021", "いいえ");
                            // getDefaultAdapter returns null on devices without NFC, so a missing
                            // adapter and a disabled one are treated alike.
                            final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(host.getActivity());
                            if (adapter == null || !adapter.isEnabled()) {
                                // The screen stays, so the choice the group shows is kept.
                                host.selectedUnique = host.radioGroup.getSelectedUnique();
                                host.showDialog(DialogDef.SD028);
                            } else {
                                AppUtils.getCallerMethodName();
                                final AuthBaseFragment authfragment = new AuthBaseFragment();
                                AppUtils.getCallerMethodName();
                                host.navigateTo(authfragment);
                            }
                        }
                    }
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
            }
            // Returning here keeps case 0 from running into the default branch and also showing
            // SD072.
            return;
            default: {
                AppUtils.getCallerMethodName();
                if (host.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    final Context context = host.getContext();
                    app.util4.AppUtils.trackButtonTap(context, "SA021", "スマホ用電子証明書とは");
                    host.showDialog(DialogDef.SD072);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
            }
        }

    }


}
