package analytics2;

import android.window.OnBackInvokedCallback;

/**
 * Registered by AuthUtils.registerBackCallback on Android 13 and later: it takes the back gesture
 * and does nothing, so back does not leave the sign-in screen.
 */
public final class EmptyBackCallback implements OnBackInvokedCallback {
    @Override
    public void onBackInvoked() {
    }
}
