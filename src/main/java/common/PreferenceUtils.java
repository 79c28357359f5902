package common;

/**
 * Socket helpers of the buffer/timeout code (io.buffer).
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /**
     * Some Android versions throw an AssertionError with "getsockname failed" from
     * Socket.close(); that one is logged and ignored, any other is rethrown.
     */
    public static boolean isIgnorableAssertion(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null
                && e.getMessage().contains("getsockname failed");
    }
}
