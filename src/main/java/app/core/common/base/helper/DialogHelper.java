package app.core.common.base.helper;

import android.app.Activity;

import app.widget.ApiRequest;

/**
 * Shared state and fallback of the account sign-in screens' dialogs. The screens put their
 * handlers here before starting an authentication step (each start replaces the previous one);
 * dialog tags a screen does not handle itself go to the app's shared dialog handling.
 */
public final class DialogHelper {
    /** Set by the app-linkage screen when it starts polling. */
    public static Listener listener;
    /** Run when a FIDO step of the password-less screen has finished. */
    public static FidoCallback fidoCallback;

    private DialogHelper() {
    }

    /** Dialog tags the calling screen does not handle (the app's shared error dialogs). */
    public static void showError(Activity activity, String tag, int buttonId) {
        ApiRequest.handleDialogAction(activity, tag, buttonId);
    }

    public interface Listener {
    }

    public interface FidoCallback {
        void onResult();
    }
}
