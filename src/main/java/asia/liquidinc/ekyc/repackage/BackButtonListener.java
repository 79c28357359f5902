package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * The capture header's back button: the user cancels the capture.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final DocumentCaptureFragment fragment;
    /** Set instead of fragment for the wa chip reading screen's header. */
    public final ChipReadingFragment3 chipScreen;

    public BackButtonListener(DocumentCaptureFragment fragment) {
        this.fragment = fragment;
        this.chipScreen = null;
    }

    /** The wa chip reading screen's header back button: asks before leaving the read. */
    public BackButtonListener(ChipReadingFragment3 chipScreen) {
        this.fragment = null;
        this.chipScreen = chipScreen;
    }

    @Override
    public final void onClick(View view) {
        if (this.chipScreen != null) {
            this.chipScreen.onBackRequested();
            return;
        }
        this.fragment.presenter.cancelCapture(true);
    }
}
