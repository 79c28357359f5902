package app.nfc.apdu;

/** Checks of the text a caller hands to the card reader before any card step. */
public final class InputValidator {
    private InputValidator() {
    }

    /** A value is valid when it is present and not empty. */
    public static boolean isValid(String value) {
        return value != null && !value.isEmpty();
    }
}
