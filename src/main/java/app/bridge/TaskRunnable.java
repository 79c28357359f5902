/*
 * Runnable bound to a FaceVerificationFragment: kind 0 hides the progress overlay, 1 starts the
 * camera, and any other value shows the overlay.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.FaceVerificationFragment;

/** lambda that forwards to a {@link FaceVerificationFragment} method */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final FaceVerificationFragment target;

    public TaskRunnable(FaceVerificationFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Example: kind 2 and kind -1 both reach the default branch and show the overlay.
        switch (kind) {
            case 0:
                target.hideProgressOverlay();
                break;
            case 1:
                target.startCamera();
                break;
            default:
                target.showProgressOverlay();
                break;
        }
    }
}
