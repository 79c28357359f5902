/*
 * RelativeLayout that inflates the chip guide view into itself and tracks the guide step it last
 * showed. bind casts the bindable to ChipGuideStep2. When that step differs by reference from the
 * current one, bind stores it and notifies the view-updated listener. Binding the same step again
 * does nothing.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;

public final class UpdatableLayout extends RelativeLayout implements ChipContentView {
    public ChipGuideStep2 currentState;
    public ResultListener2 viewUpdatedListener;

    public UpdatableLayout(Context context, int mode) {
        super(context, null, 0);

        LayoutInflater.from(context).inflate(R.layout.document_chip_view_guide, this, true);
    }

    @Override
    public final void bind(ChipBindable bindable, CallbackArgs callbackArgs) {
        ChipGuideStep2 step = (ChipGuideStep2) bindable;
        if (currentState != step) {
            currentState = step;

            // The listener must be set before the first bind that brings a new step, or this
            // throws NullPointerException.
            viewUpdatedListener.onResult(currentState);
        }
    }

    public void setOnViewUpdatedListener(ResultListener2 viewUpdatedListener) {
        this.viewUpdatedListener = viewUpdatedListener;
    }
}
