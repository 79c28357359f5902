package asia.liquidinc.ekyc.repackage;

/**
 * Queued on the processing scheduler behind a frame's work: clears the controller's busy flag
 * (under its lock, as PreviewImageListener reads it), so the next frame is taken.
 */
public final class FrameProcessedTask implements Task {
    public final PreviewImageListener owner;

    public FrameProcessedTask(PreviewImageListener owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        InternalValue controller = this.owner.processor;
        synchronized (controller) {
            controller.busy = false;
        }
    }
}
