package asia.liquidinc.ekyc.repackage;

/**
 * Receives the residence card's data of the chip capture screen's card kind 19 (RequestAction),
 * the twin of ChipReadingFragment2's closeStepHandler; failures go to the presenter.
 */
public final class ErrorResultListener implements Dispatcher {
    public final ChipCaptureFragment owner;

    public ErrorResultListener(ChipCaptureFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        // Open point: the status the second residence-card kind is wrapped with (kind 2 uses 1);
        // follows ChipReadingFragment2's CloseStepAdapter.
        ChipCaptureFragment.showVerificationStatus(owner, StatusFactory.create((ResidenceCardData) result, 2));
    }

    @Override
    public final void onError(ResultEvent event) {
        owner.presenter.handleResult(event);
    }
}
