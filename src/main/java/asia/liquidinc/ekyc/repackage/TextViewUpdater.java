/*
 * Runnable that applies message's text resource and visibility to view; both fields must be set
 * before it runs.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.TextView;

public final class TextViewUpdater implements Runnable {
    public FaceMessage message;
    public TextView view;

    @Override
    public void run() {
        view.setText(message.messageResId);
        view.setVisibility(message.visibility);
    }

}
