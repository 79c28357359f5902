/*
 * Runnable that copies a capture hint's message and visibility onto a text view; without a hint it
 * does nothing.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.TextView;

public final class TextUpdater implements Runnable {
    public TextView textView;
    public CaptureHint model;

    @Override
    public final void run() {
        if (model == null) {
            return;
        }
        textView.setText(model.messageId);
        textView.setVisibility(model.visibility);
    }
}
