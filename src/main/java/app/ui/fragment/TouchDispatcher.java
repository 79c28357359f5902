/*
 * Shared touch listener that acts by kind: 0 hides the keyboard of the NavigableFragment target, 1
 * forwards the event to the icon button's handleTouch, and any other value to the panel button's.
 * The target must match the kind, or the cast throws.
 */
package app.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiIconImageButton;
import com.ixvano.android.idverifysdk.auth.view.DimJpkiPanelButton;

import analytics3.AppUtils;

public final class TouchDispatcher
        implements android.view.View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0: {
                NavigableFragment self = (NavigableFragment) target;
                AppUtils.getCallerMethodName();
                self.hideKeyboard2(self.getView());
                AppUtils.getCallerMethodName();
                break;
            }
            case 1:
                DimJpkiIconImageButton.handleTouch((DimJpkiIconImageButton) target, event);
                break;
            default:
                DimJpkiPanelButton.handleTouch((DimJpkiPanelButton) target, event);
                break;
        }
        // Always false, so the view still handles the touch itself.
        return false;
    }

    public final int kind;
    public final Object target;

    public TouchDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
