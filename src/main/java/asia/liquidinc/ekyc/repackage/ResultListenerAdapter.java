/*
 * Routes a chip request's outcome to the fragment: errors go to the presenter's handleResult,
 * while a success body must be DriverLicenseData, is mapped to credentials and shown as the
 * verification status.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultListenerAdapter implements Dispatcher {
    public final ChipCaptureFragment owner;

    @Override
    public final void onError(ResultEvent event) {
        this.owner.presenter.handleResult(event);
    }

    @Override
    public final void onSuccess(Object body) {
        final DriverLicenseData chipResult = (DriverLicenseData) body;
        ChipCaptureFragment.showVerificationStatus(this.owner, CredentialMapper.fromResponse(chipResult));
    }

    public ResultListenerAdapter(ChipCaptureFragment chipCredentialHandler) {
        this.owner = chipCredentialHandler;
    }
}
