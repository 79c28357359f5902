/*
 * Stands in for BiometricFragment's own error delivery: its view model and the view model's client
 * callback are package-private, and the app's copy of the runnable that hands an error to the
 * client (app.core.DispatchTask type 6) reaches them through this class.
 */
package androidx.biometric;

public final class BiometricFragments {
    private BiometricFragments() {
    }

    /** The fragment's view model. */
    public static BiometricViewModel viewModel(BiometricFragment fragment) {
        return fragment.mViewModel;
    }

    /** The client's callback; an empty one is created on first use. */
    public static BiometricPrompt.AuthenticationCallback clientCallback(BiometricViewModel model) {
        return model.getClientCallback();
    }
}
