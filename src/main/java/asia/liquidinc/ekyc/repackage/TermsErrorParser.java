package asia.liquidinc.ekyc.repackage;

/**
 * Reads the error code the verification server puts in an agreement answer. No code (or
 * SE00000) is no error; a code the SDK does not know is UNEXPECTED.
 */
public abstract class TermsErrorParser {
    public static TermsErrorType parse(String code) {
        if (code == null || code.isEmpty() || "SE00000".equals(code)) {
            return null;
        }
        switch (code) {
            case "SE10001":
                return TermsErrorType.MAINTENANCE;
            case "SE10002":
                return TermsErrorType.MAINTENANCE_NO_BODY;
            case "SE10022":
                return TermsErrorType.TOKEN_EXPIRED;
            case "SE90001":
                return TermsErrorType.SERVER_ERROR;
            case "SE94002":
                return TermsErrorType.SERVER_REJECTED;
            case "SE91033":
                return TermsErrorType.VERSION_MISMATCH;
            default:
                return TermsErrorType.UNEXPECTED;
        }
    }
}
