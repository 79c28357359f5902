/*
 * Chip content view that inflates its layout into itself and forwards each new chip request state
 * to a listener.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;

public final class ScreenView extends RelativeLayout implements ChipContentView {
    public ChipGuideListener2 listener;
    public ChipRequestB state;

    public ScreenView(Context context, int variant) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_enhance_kyc_jpki_nfc, this, true);
    }

    @Override
    public final void bind(ChipBindable result, CallbackArgs args) {
        ChipRequestB newState = (ChipRequestB) result;
        // States are compared by reference, so binding the same ChipRequestB object again notifies
        // no one. The listener must be set before the first bind with a new state, or the call
        // fails with a NullPointerException.
        if (this.state != newState) {
            this.state = newState;
            this.listener.onRequest(newState);
        }
    }

    public void setOnViewUpdatedListener(ChipGuideListener2 listener) {
        this.listener = listener;
    }
}
