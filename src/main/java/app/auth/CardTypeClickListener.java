/*
 * Handles the three card-type buttons of AuthMethodFragment. Index 0 opens PasswordFragment tagged
 * with its simple class name, index 1 opens PinInfoFragment, and any other index opens
 * ApplicantInfoFragment built from the presenter's detail. The last two check NFC first: with no
 * adapter or a disabled one they show SD028 and stay on the screen. Nothing runs unless
 * isHostReady is true, and each handled tap is logged under screen id SA010 before it acts.
 */
package app.auth;

import android.nfc.NfcAdapter;
import android.view.View;

import app.dialog.DialogDef;
import app.parcel.Bundle2;
import analytics3.AppUtils;

public final class CardTypeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; picks which card button this listener serves.
     */
    public final int index;
    public final AuthMethodFragment owner;

    public CardTypeClickListener(AuthMethodFragment fragment, int index) {
        this.index = index;
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        AuthMethodFragment fragment = owner;
        switch (index) {
            case 0:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA010", "マイナンバーカード");
                    AppUtils.getCallerMethodName();
                    PasswordFragment fragment2 = new PasswordFragment();
                    AppUtils.getCallerMethodName();
                    fragment.navigateToWithTag(fragment2, PasswordFragment.class.getSimpleName());
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            case 1:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA010", "運転免許証");
                    boolean nfcAvailable = false;
                    AppUtils.getCallerMethodName();
                    // getDefaultAdapter returns null on a device without NFC; that case counts the
                    // same as NFC switched off.
                    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(fragment.getActivity());
                    if (adapter != null) {
                        nfcAvailable = adapter.isEnabled();
                    }
                    AppUtils.getCallerMethodName();
                    if (!nfcAvailable) {
                        fragment.showDialog(DialogDef.SD028);
                    } else {
                        AppUtils.getCallerMethodName();
                        PinInfoFragment fragment2 = new PinInfoFragment();
                        AppUtils.getCallerMethodName();
                        fragment.navigateTo(fragment2);
                    }
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA010", "在留カード");
                    boolean nfcAvailable = false;
                    AppUtils.getCallerMethodName();
                    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(fragment.getActivity());
                    if (adapter != null) {
                        nfcAvailable = adapter.isEnabled();
                    }
                    AppUtils.getCallerMethodName();
                    if (!nfcAvailable) {
                        fragment.showDialog(DialogDef.SD028);
                    } else {
                        Bundle2 presenter = fragment.getPresenter();
                        // The six address parts are joined by AppUtils.joinAddress in order from
                        // prefecture to room.
                        String address = AppUtils.joinAddress(presenter.getDetail().prefecture, presenter.getDetail().city, presenter.getDetail().town, presenter.getDetail().block, presenter.getDetail().building, presenter.getDetail().room);
                        // 3 is the type passed for this card; NextClickListener passes 2 for its
                        // own path to the same screen.
                        ApplicantInfoFragment fragment2 = ApplicantInfoFragment.newInstance(presenter.getDetail().name, 3, presenter.getDetail().birthDate, address, presenter.getDetail().gender);
                        fragment.navigateTo(fragment2);
                    }
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
