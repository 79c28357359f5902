package listeners;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.wa.ui.ChipMyNumberSelectCredentialView;

/**
 * A tap on one of ChipMyNumberSelectCredentialView's option layouts: option 0 is the card-info
 * PIN, 1 the 12-digit number.
 */
public final class CredentialOptionClickListener implements View.OnClickListener {
    public final ChipMyNumberSelectCredentialView view;
    public final int option;

    public CredentialOptionClickListener(ChipMyNumberSelectCredentialView view, int option) {
        this.view = view;
        this.option = option;
    }

    @Override
    public void onClick(View clicked) {
        if (option == 0) {
            view.onPin4Clicked(clicked);
        } else {
            view.onDigitClicked(clicked);
        }
    }
}
