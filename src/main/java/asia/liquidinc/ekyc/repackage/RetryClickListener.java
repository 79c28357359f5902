/*
 * Click listener that asks the manual-document presenter to restart capture.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final ManualDocumentFragment owner;

    public RetryClickListener(ManualDocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Clicks after the fragment has detached do nothing.
        if (owner.getContext() == null) {
            return;
        }
        owner.presenter.restartCapture();
    }
}
