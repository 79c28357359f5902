package app.bridge;

import asia.liquidinc.ekyc.repackage.DocumentVerificationFragment;

/** Runs one of the {@link DocumentVerificationFragment} actions, selected by {@code mode}. */
public final class ResourceRunner implements Runnable {
    public final int mode;
    public final DocumentVerificationFragment resource;

    public ResourceRunner(DocumentVerificationFragment resource, int mode) {
        this.mode = mode;
        this.resource = resource;
    }

    @Override
    public final void run() {
        // 0 shows progress and 1 hides it. Any other value runs the camera call made once the
        // preview surface is there (releaseCamera, the presenter's camera-size step).
        switch (mode) {
            case 0: resource.showProgress(); return;
            case 1: resource.hideProgress(); return;
            default: resource.releaseCamera(); return;
        }
    }

}
