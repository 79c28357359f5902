/*
 * Dispatcher for a chip reading fragment. A success result is cast to CardResponse, converted by
 * CredentialMapper into a VerificationStatus and passed to onCaptureReady. An error event goes to
 * the fragment's presenter.
 */
package asia.liquidinc.ekyc.repackage;

public final class VerificationCallbackAdapter implements Dispatcher {
    public final ChipReadingFragment2 fragment;

    public VerificationCallbackAdapter(ChipReadingFragment2 chipReadingFragment2) {
        this.fragment = chipReadingFragment2;
    }

    @Override
    public final void onError(ResultEvent resultEvent) {
        this.fragment.presenter.process(resultEvent);
    }

    @Override
    public final void onSuccess(Object result) {
        VerificationStatus viewData = CredentialMapper.fromCardResponse((CardResponse) result);
        this.fragment.onCaptureReady(viewData);
    }
}
