/*
 * Reacts to the result of a biometric prompt shown for PasscodeDialogFragment2. Errors other than
 * a user or negative-button cancel are logged to analytics. On success it refreshes the
 * application's timestamp, resets the app-lock error count, tells the callback activity that
 * authentication is complete, and then stops and dismisses the fragment.
 */
package account.ui;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.PasscodeAuthenticationActivity;
import androidx.biometric.BiometricPrompt;
import app.prefs.AppPreferences;
import app.widget.AnalyticsTracker;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final PasscodeDialogFragment2 fragment;

    public BiometricAuthCallback(PasscodeDialogFragment2 passcodeDialogFragment2) {
        this.fragment = passcodeDialogFragment2;
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // A cancel by the user or by the negative button is not logged. Every other code logs the
        // biometric error event.
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            return;
        }
        AnalyticsTracker.INSTANCE.logViewPasscodeInput("view_passcode_Input_error_Bio_Auth");
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        PasscodeDialogFragment2 passcodeDialogFragment2 = this.fragment;
        // If the fragment is no longer attached to an activity, there is no application to update,
        // so the success is dropped.
        if ((PasscodeAuthenticationActivity) passcodeDialogFragment2.getActivity() == null) {
            return;
        }
        MyDocomoApplication application = (MyDocomoApplication) passcodeDialogFragment2.getActivity().getApplication();
        AppPreferences settings = application.getSettings();
        application.updateTimestamp();
        // A successful biometric check clears any failed attempts counted so far.
        settings.setAppLockErrorCount(0);
        PasscodeCallback passcodeCallback = passcodeDialogFragment2.callback;
        if (passcodeCallback != null) {
            ((PasscodeAuthenticationActivity) passcodeCallback).completeAuthentication();
        }
        // Runs after the callback, whether or not a callback is set.
        passcodeDialogFragment2.stopAndDismiss();
    }
}
