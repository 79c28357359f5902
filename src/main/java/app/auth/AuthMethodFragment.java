/*
 * Card-selection screen that shows up to three card buttons according to the low three bits of the
 * profile's level. Each button gets a CardTypeClickListener with its own index. Title and layout
 * come from fixed resource ids. A tap on one dialog, chosen by its enum ordinal, ends the screen
 * with result -4. Each resume records a screen view under "SA010".
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.parcel.Account;
import app.ui.fragment.NavigableFragment;
import com.ixvano.android.idverifysdk.auth.view.DimJpkiPanelButton;

public class AuthMethodFragment extends NavigableFragment {

    public static final int DEFAULT_MODE5 = 0;

    @Override
    public final int getTitleResId() {
        AppUtils.trace();
        AppUtils.trace();
        return 2131821375;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();
        AppUtils.trace();
        return 2131558523;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.trace();

        // The base class builds the view that the buttons are then looked up in.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        final Account account = this.getPresenter().getProfile();
        AppUtils.trace();
        AppUtils.trace();
        // The level is read as a bit mask: 0x2 is the sign card, 0x1 sei8 and 0x4 recovery. For
        // example, 0x5 shows sei8 and recovery and hides sign, while 0x8 has none of the three
        // bits, becomes all ones, and shows all three.
        int authMethods = account.level;
        // No method flag set: every button is shown
        authMethods = (authMethods & 0x7) != 0 ? authMethods : 0xFFFFFFFF;

        final DimJpkiPanelButton signCardButton  = view.findViewById(R.id.eluid_action_sign_card);
        // A layout without this button is skipped. When the button exists, its listener is
        // attached even if the button ends up hidden.
        if(null != signCardButton) {
            // Listener indexes are 0 sign, 1 sei8, 2 recovery, which is not the same order as the
            // level bits.
            signCardButton.setOnClickListener(new CardTypeClickListener(this, 0));
            if((authMethods & 0x2) != 0) {
                signCardButton.setVisibility(View.VISIBLE);
            } else {
                signCardButton.setVisibility(View.GONE);
            }
        }
        final DimJpkiPanelButton sei8CardButton  = view.findViewById(R.id.eluid_action_sei8_card);
        if(null != sei8CardButton) {
            sei8CardButton.setOnClickListener(new CardTypeClickListener(this, 1));
            if((authMethods & 0x1) != 0) {
                sei8CardButton.setVisibility(View.VISIBLE);
            } else {
                sei8CardButton.setVisibility(View.GONE);
            }
        }
        final DimJpkiPanelButton recoveryCardButton  = view.findViewById(R.id.eluid_action_recovery_card);
        if(null != recoveryCardButton) {
            recoveryCardButton.setOnClickListener(new CardTypeClickListener(this, 2));
            if((authMethods & 0x4) != 0) {
                recoveryCardButton.setVisibility(View.VISIBLE);
            } else {
                recoveryCardButton.setVisibility(View.GONE);
            }
        }

        // Runs after the buttons are configured, on the whole inflated view.
        this.installTouchListeners(view);

        AppUtils.trace();
        return view;
    }

    @Override
    public final void onItemSelected(DialogDef dialog, int button) {
        AppUtils.trace();
        // Keyed on the enum ordinal, so reordering DialogDef changes which dialog sends -4. The
        // button index is ignored.
        switch (dialog.ordinal()) {
            case 25:
                this.sendResult(-4);
                break;
            default:
                SharedHelper.ensureInstance();
        }
        AppUtils.trace();
    }

    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();
        // Recorded after super.onResume, on every resume.
        app.util4.AppUtils.trackScreenView(this.getContext(), "SA010");
        AppUtils.trace();
    }
}
