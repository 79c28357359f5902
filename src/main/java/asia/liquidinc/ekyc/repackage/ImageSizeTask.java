/*
 * Stores a crop rectangle on a ManualDocumentPresenter. When the verification flow is at the
 * front, diagonal or back side and that side's progress is ready, it also completes that side in
 * the shared StateStore with value 4. The edges are fixed at construction, so execute applies the
 * rectangle that was captured at that time.
 */
package asia.liquidinc.ekyc.repackage;

public final class ImageSizeTask implements Task {
    public final int left;
    public final int top;

    public final int right;

    public final int bottom;

    public final ManualDocumentPresenter controller;

    public ImageSizeTask(ManualDocumentPresenter captureController, int left, int top, int right, int bottom) {
        this.controller = captureController;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override // asia.liquidinc.ekyc.repackage.Task
    public final void execute() {
        ManualDocumentPresenter target = this.controller;
        int left = this.left;
        int top = this.top;
        int right = this.right;
        int bottom = this.bottom;
        // The rectangle is stored before any state check, so it is updated even when no side is
        // completed.
        target.cropRect = new IntRect(left, top, right, bottom);
        VerificationState progress = this.controller.useCases.captureState.store.state;
        // The front and diagonal sides are skipped when their progress ordinal is 9. The back side
        // has no such exclusion.
        if ((progress.verificationFlow == 3 && AuthStateStore.ordinal(progress.frontProgress.value) != 9 && progress.frontProgress.isReady())
                || (progress.verificationFlow == 7 && AuthStateStore.ordinal(progress.diagonalProgress.value) != 9 && progress.diagonalProgress.isReady())
                || (progress.verificationFlow == 11 && progress.backProgress.isReady())) {
            StateStore consumption = this.controller.useCases.captureState.store;
            VerificationState current = consumption.state;
            // The switch rereads the store state and uses the flow ordinal. Ordinal 2 completes
            // the first side, 6 the second and 10 the third, each only while that side's progress
            // is ready. Any other ordinal does nothing.
            switch (AuthStateStore.ordinal(current.verificationFlow)) {
                case 2:
                    if (current.frontProgress.isReady()) {
                        consumption.completeFirst(4);
                        return;
                    }
                    return;
                case 6:
                    if (current.diagonalProgress.isReady()) {
                        consumption.completeSecond(4);
                        return;
                    }
                    return;
                case 10:
                    if (current.backProgress.isReady()) {
                        consumption.completeThird(4);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
