package asia.liquidinc.ekyc.repackage;

/**
 * The argument checks VerificationTask runs before an ID-chip read, the counterparts of
 * VerificationStep's JPKI checks (method, arguments, PIN format).
 */
public final class ChipArgValidator {
    private ChipArgValidator() {
    }

    /**
     * A method is refused unless it is given and stands for an IC-chip document (DocumentType code
     * 2, read from the IC side), as VerificationStep accepts only JPKI-level (code 3) documents.
     * Open point: which card kinds each method accepts (ProcedureCodeMap's tables) is not checked.
     */
    public static boolean isInvalidMethod(ScreenArguments request) {
        if (request.verificationMethod == null || request.documentType == null) {
            return true;
        }
        DocumentType type;
        try {
            type = DocumentType.fromProcess(request.verificationMethod, 2);
        } catch (IllegalStateException e) {
            return true;
        }
        return type.code != 2;
    }

    /**
     * The sign-only modes (1 and 2) verify chip data the app read itself, so they need it with its
     * signature and certificate. Open point: the statuses other refusals carry
     * (VerificationException) are not known.
     */
    public static void validate(ScreenArguments request) throws InvalidArgumentException, VerificationException {
        int mode = request.functionType.ordinal();
        if (mode == 1 || mode == 2) {
            ExtraneousChipData data = request.extraneousChipData;
            if (data == null || data.signature == null || data.certificate == null) {
                throw new InvalidArgumentException("extraneous chip data is required : " + request.functionType);
            }
        }
    }

    /**
     * Only the non-interactive mode takes its PINs from the arguments (VerifyIdChipRequestFactory).
     * A driver's licence's two PINs must be 4 digits, the format the PIN input dialog accepts
     * (CardInputDialogFragment). Open point: the format of a My Number card's password
     * (MyNumberCredentials) is not known, so it is not checked.
     */
    public static boolean isUnacceptablePassword(ScreenArguments request) {
        if (request.functionType != ChipVerifyMode.VERIFY_ID_CHIP_NON_INTERACTIVE) {
            return false;
        }
        if (request.credentials instanceof DriverLicenseCredentials) {
            DriverLicenseCredentials credentials = (DriverLicenseCredentials) request.credentials;
            return credentials.pin1 == null || !credentials.pin1.matches("^[0-9]{4}$")
                    || credentials.pin2 == null || !credentials.pin2.matches("^[0-9]{4}$");
        }
        return false;
    }
}
