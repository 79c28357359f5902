package asia.liquidinc.ekyc.repackage;

/**
 * The icRegistrationMode the document init call sends, by the 1-based mode code a
 * ProcessingState carries in its index. The server's values are not known from the app, so they
 * are configured (apiValues, in code order) by whoever wires the client; an unset code throws.
 */
public final class RegistrationMode {
    public static String[] apiValues = new String[0];

    private RegistrationMode() {
    }

    public static String toApiValue(int code) {
        if (code < 1 || code > apiValues.length) {
            throw new IllegalStateException("Unexpected value: " + code);
        }
        return apiValues[code - 1];
    }
}
