package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * The manual capture's shutter button: a press goes to the fragment's shutter handler
 * (onCaptureReset, the first commit's onShutterPressed).
 */
public final class ShutterClickListener implements View.OnClickListener {
    public final ManualDocumentFragment owner;

    public ShutterClickListener(ManualDocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Clicks that arrive after the fragment is detached are ignored.
        if (this.owner.getContext() == null) {
            return;
        }
        this.owner.onCaptureReset();
    }
}
