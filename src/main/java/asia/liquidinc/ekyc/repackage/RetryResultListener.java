package asia.liquidinc.ekyc.repackage;

/**
 * Receives the residence card's data of the chip capture screen's card kind 2 (RequestAction):
 * success shows it as a status wrapped with 1, as ChipReadingFragment2's ResultCallbackAdapter2
 * does for the same kind; failures go to the presenter.
 */
public final class RetryResultListener implements Dispatcher {
    public final ChipCaptureFragment owner;

    public RetryResultListener(ChipCaptureFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        ChipCaptureFragment.showVerificationStatus(owner, StatusFactory.create((ResidenceCardData) result, 1));
    }

    @Override
    public final void onError(ResultEvent event) {
        owner.presenter.handleResult(event);
    }
}
