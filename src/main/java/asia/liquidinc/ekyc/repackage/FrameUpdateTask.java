/*
 * Runnable that applies its frame state to its view; both fields must be set before run.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.face.ui.FaceFrameView;

public final class FrameUpdateTask implements Runnable{
    public FaceFrameView view;
    public FaceFrameState frame;

    @Override
    public final void run() {
        this.view.setFrameState(this.frame);
    }
}
