/*
 * Stands in for AndroidX Biometric's BiometricViewModel as its negative-button listeners use it
 * (the setter is package-private in the library): a press of the prompt's negative button is kept
 * pending until the prompt's observer reports it to the caller's authentication callback.
 */
package libinternal.biometric;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class BiometricPromptState {
    private final MutableLiveData<Boolean> negativeButtonPressPending = new MutableLiveData<>(false);

    public LiveData<Boolean> isNegativeButtonPressPending() {
        return negativeButtonPressPending;
    }

    public void setNegativeButtonPressPending(boolean pending) {
        negativeButtonPressPending.setValue(pending);
    }
}
