package asia.liquidinc.ekyc.repackage;

import androidx.activity.OnBackPressedCallback;

/**
 * An enabled back callback that does nothing, so back presses are swallowed while it is
 * registered.
 */
public final class BackPressBlocker extends OnBackPressedCallback {
    public BackPressBlocker() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
