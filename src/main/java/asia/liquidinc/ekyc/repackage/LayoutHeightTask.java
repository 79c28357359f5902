package asia.liquidinc.ekyc.repackage;

/**
 * Hands the frame view's height to the document capture presenter, on the presenter's executor
 * thread.
 */
public final class LayoutHeightTask implements Task {
    public final CapturePresenter presenter;
    public final int height;

    public LayoutHeightTask(CapturePresenter presenter, int height) {
        this.presenter = presenter;
        this.height = height;
    }

    @Override
    public final void execute() {
        this.presenter.frameHeight = this.height;
    }
}
