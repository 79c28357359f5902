package diagnostics;

import analytics3.SharedHelper;

/**
 * Called where a request step failed with an exception. The message the SDK logged there is not
 * in the build, so this only makes sure the SDK's shared logger exists.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void record() {
        SharedHelper.getInstance();
    }
}
