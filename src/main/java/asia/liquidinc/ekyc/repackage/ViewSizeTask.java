package asia.liquidinc.ekyc.repackage;

/**
 * Hands the capture screen's root view size to the document capture presenter, on the presenter's
 * executor thread. The width is also the frame width the card bounds are found in, which the crop
 * scales from.
 */
public final class ViewSizeTask implements Task {
    public final CapturePresenter presenter;
    public final int width;
    public final int height;

    public ViewSizeTask(CapturePresenter presenter, int width, int height) {
        this.presenter = presenter;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void execute() {
        this.presenter.viewWidth = this.width;
        this.presenter.viewHeight = this.height;
        this.presenter.controller.chipDataLoader.cardSideController.bounds.frameWidth = this.width;
    }
}
