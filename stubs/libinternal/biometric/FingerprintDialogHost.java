/*
 * Stands in for AndroidX Biometric's FingerprintDialogFragment as its negative button's listener
 * reads it (the fragment's view model field is private in the library).
 */
package libinternal.biometric;

public final class FingerprintDialogHost {
    public final BiometricPromptState viewModel;

    public FingerprintDialogHost(BiometricPromptState viewModel) {
        this.viewModel = viewModel;
    }
}
