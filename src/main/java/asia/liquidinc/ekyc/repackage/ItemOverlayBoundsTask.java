package asia.liquidinc.ekyc.repackage;

/**
 * Hands the frame overlay's bounds (in the frame's parent) to the document verification
 * presenter, on the thread the presenter's scheduler runs.
 */
public final class ItemOverlayBoundsTask implements Task {
    public final DocumentVerificationPresenter controller;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public ItemOverlayBoundsTask(DocumentVerificationPresenter controller, int x, int y, int width, int height) {
        this.controller = controller;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void execute() {
        this.controller.overlayBounds = new IntRect(this.x, this.y, this.width, this.height);
    }
}
