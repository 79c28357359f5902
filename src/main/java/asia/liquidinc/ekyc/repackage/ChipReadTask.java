/*
 * Advances the flow after a chip read step: when the chip state allows a next step, the capture
 * store's step moves on; otherwise the reader reopens or verification quits. Progress and the chip
 * state are then refreshed.
 */
package asia.liquidinc.ekyc.repackage;

public final class ChipReadTask implements Task {
    public final ChipReadController owner;

    public ChipReadTask(ChipReadController controller) {
        this.owner = controller;
    }

    @Override
    public final void execute() {
        CallbackArgs args = owner.stores.chipStore.holder.value;
        int step;
        if (args.error == null && (step = args.currentStep()) != 0 && args.steps.next(step) != 0) {
            CallbackArgs args1 = owner.stores.captureStore.holder.value;
            if (args1.error == null && AuthStateStore.ordinal(args1.mode) == 2) {
                int nextStep = args1.steps.next(args1.step);
                if (nextStep != 0) {
                    args1.step = nextStep;
                }
            }
        } else if (args.result != null || args.completed) {
            owner.navigator.navigate(ChipRoute.READ_CHIP);
        } else {
            // With neither, verification is abandoned, and the return skips the progress update
            // and applyState below.
            owner.events.quitVerifyChip();
            return;
        }
        owner.stores.progress.update();
        if (args.error == null) {
            int currentStep = args.currentStep();
            // Step 6 also fires onStepSix before the state is applied.
            if (currentStep != 0 && currentStep == 6) {
                owner.events.onStepSix();
            }
        }
        owner.applyState(args);
    }
}
