package asia.liquidinc.ekyc.repackage;

/**
 * Stores a crop rectangle and may complete the current side of the capture.
 */
public final class ImageSizeTask implements Task {
    public final int left;
    public final int top;

    public final int right;

    public final int bottom;

    public final CaptureController controller;

    public ImageSizeTask(CaptureController captureController, int left, int top, int right, int bottom) {
        this.controller = captureController;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override // asia.liquidinc.ekyc.repackage.Task
    public final void execute() {
        CropTarget target = this.controller.cropTarget;
        int left = this.left;
        int top = this.top;
        int right = this.right;
        int bottom = this.bottom;
        // The crop rectangle is stored every time, even when no side completes.
        target.cropRect = new IntRect(left, top, right, bottom);
        SideProgress progress = this.controller.captureState.sides.holder.value;
        // The first and second sides complete only in raw states 3 and 7, only when ready, and
        // never with status index 9.
        if ((progress.state == 3 && AuthStateStore.ordinal(progress.firstSide.status) != 9 && progress.firstSide.isReady())
                || (progress.state == 7 && AuthStateStore.ordinal(progress.secondSide.status) != 9 && progress.secondSide.isReady())
                || (progress.isThirdStep() && progress.thirdSide.isReady())) {
            SideController consumption = this.controller.captureState.sideController;
            SideProgress current = consumption.holder.value;
            // The state is read again from the side controller. Index 2, 6 or 10 selects the side,
            // which completes with 4 only if ready.
            switch (AuthStateStore.ordinal(current.state)) {
                case 2:
                    if (current.firstSide.isReady()) {
                        consumption.holder.value.completeFirst(4);
                        return;
                    }
                    return;
                case 6:
                    if (current.secondSide.isReady()) {
                        consumption.holder.value.completeSecond(4);
                        return;
                    }
                    return;
                case 10:
                    if (current.thirdSide.isReady()) {
                        consumption.holder.value.completeThird(4);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
