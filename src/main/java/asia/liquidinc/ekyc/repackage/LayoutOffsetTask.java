package asia.liquidinc.ekyc.repackage;

/**
 * Hands the header's bottom edge (in its parent) to the document capture presenter, on the
 * presenter's executor thread.
 */
public final class LayoutOffsetTask implements Task {
    public final CapturePresenter presenter;
    public final int bottom;

    public LayoutOffsetTask(CapturePresenter presenter, int bottom) {
        this.presenter = presenter;
        this.bottom = bottom;
    }

    @Override
    public final void execute() {
        this.presenter.headerBottom = this.bottom;
    }
}
