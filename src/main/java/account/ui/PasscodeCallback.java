package account.ui;

/**
 * The host of PasscodeDialogFragment2 (PasscodeAuthenticationActivity): the dialog hands it the
 * outcome of a passcode or biometric check.
 */
public interface PasscodeCallback {
    /** The passcode or biometrics matched. */
    void completeAuthentication();

    /** Too many failures: the lock view replaces the dialog. */
    void showLockView();

    /** The user left the check; the host ends as its mode says. */
    void exitByMode();
}
