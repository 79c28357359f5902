package viewsupport;

import android.view.ViewTreeObserver;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayout;

/**
 * Layout pass of a DimJpkiTextInputLayout field (mode 0) or its clear button (mode 1): the clear
 * button and the field's padding follow the new sizes.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DimInputState state;
    private final int mode;

    public LayoutListener(DimInputState state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    @Override
    public void onGlobalLayout() {
        DimJpkiTextInputLayout.updateClearButton(state);
    }
}
