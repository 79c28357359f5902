/*
 * Returns a capture page's controller state to its starting values and then refreshes the page
 * view.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResetTask implements Task {
    public final CapturePage page;

    public ResetTask(CapturePage capturePage) {
        this.page = capturePage;
    }

    @Override // asia.liquidinc.ekyc.repackage.Task
    public final void execute() {
        CaptureStateSet stateSet = this.page.controller.stateSet;
        TrackingState tracking = stateSet.tracking;
        tracking.current = new TrackingSnapshot();
        stateSet.images.bundle = new ImageBundle();
        stateSet.holder.value = new HolderWithState();
        // The counter value is cast to CounterState, so any other type there throws
        // ClassCastException.
        CounterState counterState = (CounterState) stateSet.counter.value;
        counterState.count = 0;
        counterState.countReached = false;
        counterState.total = 0;
        counterState.totalReached = false;
        stateSet.timing.startTime = -1L;
        // The refresh runs after every field is reset, so the view renders only the cleared state.
        this.page.controller.view.refresh();
    }
}
