package asia.liquidinc.ekyc.repackage;

/**
 * The control character text an app passes for a face session, as FaceVerificationMapper matches
 * it against the CustomerType codes: taken as given, null when none was passed.
 */
public final class ControlCharacters {
    private ControlCharacters() {
    }

    public static String toCode(String controlCharacter) {
        return controlCharacter;
    }
}
