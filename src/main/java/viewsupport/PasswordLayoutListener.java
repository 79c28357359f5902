package viewsupport;

import android.view.ViewTreeObserver;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayoutPassword;

/**
 * Layout pass of a DimJpkiTextInputLayoutPassword field (mode 0), its clear button (mode 1) or
 * its eye button (mode 2): the clear button and the field's padding follow the new sizes.
 */
public final class PasswordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DimPasswordState state;
    private final int mode;

    public PasswordLayoutListener(DimPasswordState state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    @Override
    public void onGlobalLayout() {
        DimJpkiTextInputLayoutPassword.updatePasswordPadding(state);
    }
}
