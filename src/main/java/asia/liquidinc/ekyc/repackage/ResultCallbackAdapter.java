/*
 * Forwards a chip-read process result to the owning TransparentFragment's controller. A
 * ReadOutcome is repackaged as a ChipReadSummary for onResult, and a failure event goes to the
 * controller's presenter.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultCallbackAdapter implements ProcessCallback {
    public final TransparentFragment owner;

    public ResultCallbackAdapter(TransparentFragment transparentFragment) {
        this.owner = transparentFragment;
    }

    @Override
    public final void onSucceeded(Object obj) {
        ReadOutcome outcome = (ReadOutcome) obj;
        // Only these ten outcome fields are carried over, in constructor order. The result must be
        // a ReadOutcome, or the cast throws.
        this.owner.controller.onResult(new ChipReadSummary(outcome.status, outcome.resultCode, outcome.documentType, outcome.name, outcome.address, outcome.birthDate, outcome.gender, outcome.expirationDate, outcome.faceImage, outcome.evidence));
    }

    @Override
    public final void onFailed(ResultEvent resultEvent) {
        this.owner.controller.presenter.onError(resultEvent);
    }
}
