package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * The capture header's back button: the user cancels the capture.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final DocumentCaptureFragment fragment;

    public BackButtonListener(DocumentCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.presenter.cancelCapture(true);
    }
}
