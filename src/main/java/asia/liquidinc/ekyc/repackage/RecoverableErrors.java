package asia.liquidinc.ekyc.repackage;

/**
 * The error codes a refused signature or text call may come back with and still be handed on as
 * a result (SignedRequestClient). No code names a constant yet, so every refusal is an error.
 */
public enum RecoverableErrors {
    ;

    public final String code;

    RecoverableErrors(String code) {
        this.code = code;
    }

    /** The constant for the error's code (its first value), or null. */
    public static RecoverableErrors find(StringPair error) {
        if (error == null) {
            return null;
        }
        for (RecoverableErrors candidate : values()) {
            if (candidate.code.equals(error.first)) {
                return candidate;
            }
        }
        return null;
    }
}
