package asia.liquidinc.ekyc.repackage;

/**
 * Receives the My Number card's data of the chip capture screen's card kind 1 (PermissionTask):
 * success shows it as a status; failures go to the presenter.
 */
public final class PermissionResultListener implements Dispatcher {
    public final ChipCaptureFragment owner;

    public PermissionResultListener(ChipCaptureFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        ChipCaptureFragment.showVerificationStatus(owner, StatusFactory.fromMyNumberCard((MyNumberCardData) result));
    }

    @Override
    public final void onError(ResultEvent event) {
        owner.presenter.handleResult(event);
    }
}
