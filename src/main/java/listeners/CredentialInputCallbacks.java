package listeners;

import asia.liquidinc.ekyc.applicant.document.chip.wa.ui.ChipMyNumberInput2ndCredentialView;
import asia.liquidinc.ekyc.repackage.Acceptor;
import asia.liquidinc.ekyc.repackage.CredentialType;
import asia.liquidinc.ekyc.repackage.ValidatedResultListener;

/**
 * Passes the shown input's results up to ChipMyNumberInput2ndCredentialView: the check of the
 * typed value goes to its own validated-result listener, a change of credential type switches
 * the view to that type.
 */
public final class CredentialInputCallbacks implements ValidatedResultListener, Acceptor {
    public final ChipMyNumberInput2ndCredentialView view;

    public CredentialInputCallbacks(ChipMyNumberInput2ndCredentialView view) {
        this.view = view;
    }

    @Override
    public void onValidatedResult(boolean valid) {
        view.dispatchValidatedResult(valid);
    }

    @Override
    public void accept(CredentialType type) {
        view.setCredentialType(type);
    }
}
