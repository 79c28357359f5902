package asia.liquidinc.ekyc.repackage;

/**
 * Hands the guide image's bounds (in the frame's parent) to the document capture presenter, on the thread the presenter's executor runs (as
 * ItemOverlayBoundsTask does for the document verification screen).
 */
public final class ImageOverlayBoundsTask implements Task {
    public final CapturePresenter presenter;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public ImageOverlayBoundsTask(CapturePresenter presenter, int x, int y, int width, int height) {
        this.presenter = presenter;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void execute() {
        this.presenter.guideBounds = new IntRect(this.x, this.y, this.width, this.height);
    }
}
