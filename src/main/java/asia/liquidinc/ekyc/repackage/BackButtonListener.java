package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * The capture header's back button: the user cancels the capture.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final DocumentCaptureFragment fragment;
    /** Set instead of fragment for the wa chip reading screen's header. */
    public final ChipReadingFragment3 chipScreen;
    /** Set for the manual document and face screens. */
    public final androidx.fragment.app.Fragment screen;

    public BackButtonListener(DocumentCaptureFragment fragment) {
        this.fragment = fragment;
        this.chipScreen = null;
        this.screen = null;
    }

    /** The wa chip reading screen's header back button: asks before leaving the read. */
    public BackButtonListener(ChipReadingFragment3 chipScreen) {
        this.fragment = null;
        this.chipScreen = chipScreen;
        this.screen = null;
    }

    /**
     * The manual document and face screens' header back button: handled as the back press their
     * BackPressCallback takes (as the automatic screen's BackClickListener does).
     */
    public BackButtonListener(androidx.fragment.app.Fragment screen) {
        this.fragment = null;
        this.chipScreen = null;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        if (this.screen != null) {
            this.screen.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        if (this.chipScreen != null) {
            this.chipScreen.onBackRequested();
            return;
        }
        this.fragment.presenter.cancelCapture(true);
    }
}
