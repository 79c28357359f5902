/*
 * ErrorHandler whose onError only converts the throwable to a string; null is accepted.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public final class ThrowableLogger implements ErrorHandler {
    @Override
    public final void onError(Throwable throwable) {
        Objects.toString(throwable);
    }
}
