package asia.liquidinc.ekyc.repackage;

/**
 * Sends failures to the fragment's presenter and successes to the fragment as a VerificationStatus; a
 * success that is not DriverLicenseData throws ClassCastException.
 */
public final class ResultForwardingCallback implements Dispatcher {
    public final ChipReadingFragment2 delegate;

    @Override // asia.liquidinc.ekyc.repackage.Dispatcher
    public final void onError(ResultEvent resultEvent) {
        this.delegate.presenter.process(resultEvent);
    }

    @Override // asia.liquidinc.ekyc.repackage.Dispatcher
    public final void onSuccess(Object result) {
        VerificationStatus details = CredentialMapper.fromResponse((DriverLicenseData) result);
        this.delegate.onCaptureReady(details);
    }

    public ResultForwardingCallback(ChipReadingFragment2 delegate) {
        this.delegate = delegate;
    }
}
