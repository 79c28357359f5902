/*
 * Task that, when executed, replaces the frame in the target presenter's frameHolder with a new
 * FrameRect. The constructor order (left, top, right, bottom) is the same as the FrameRect
 * argument order.
 */
package asia.liquidinc.ekyc.repackage;

public final class SizeUpdateTask implements Task {
    public final int right;
    public final int left;
    public final int bottom;
    public final int top;
    public final ManualDocumentPresenter target;

    public SizeUpdateTask(ManualDocumentPresenter target, int left, int top, int right, int bottom) {
        this.target = target;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void execute() {
        FrameHolder holder = target.frameHolder;
        holder.frame = new FrameRect(left, top, right, bottom);
    }
}
