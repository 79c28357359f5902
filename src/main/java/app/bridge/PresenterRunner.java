package app.bridge;

import asia.liquidinc.ekyc.repackage.DocumentCaptureFragment;

/** Runs one of the {@link DocumentCaptureFragment} actions, selected by {@code mode}. */
public final class PresenterRunner implements Runnable {
    public final int mode;
    public final DocumentCaptureFragment presenter;

    public PresenterRunner(DocumentCaptureFragment presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // 0 shows progress and 1 runs the camera call made once the preview surface is there
        // (showCameraError: the controller's camera-size step). Any other value hides progress.
        switch (mode) {
            case 0: presenter.showProgress(); return;
            case 1: presenter.showCameraError(); return;
            default: presenter.hideProgress(); return;
        }
    }

}
