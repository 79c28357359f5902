/*
 * Task that, when executed, writes a stored page width and height into the owner controller's page
 * state.
 */
package asia.liquidinc.ekyc.repackage;

public final class ParamsUpdater implements Task {
    @Override
    public final void execute() {
        PageState state = this.owner.controller.pageState;
        state.width.value = this.pageWidth;
        state.height.value = this.pageHeight;
    }

    public final CapturePresenter owner;
    public final int pageWidth;
    public final int pageHeight;

    /**
     * i is the width and i2 the height.
     */
    public ParamsUpdater(CapturePresenter capturePresenter, int i, int i2) {
        this.owner = capturePresenter;
        this.pageWidth = i;
        this.pageHeight = i2;
    }
}
