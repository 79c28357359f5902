/*
 * Lists the server endpoints as path and step code pairs. RequestFactory copies getStepCode into
 * the request's method, isAvailable into doOutput and isSkippable into doInput.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The verification server's endpoints that the SDK's clients build requests for.
 */
public enum RequestType implements EndpointSpec {
    SDK_APPLICATIONS("/applicants", 1),
    CHALLENGE_CODE("/challenge_codes", 1),
    DOC_INIT("/documents", 1),
    DOC_MY_NUMBER_CARD_IC("/documents/my_number_card_ic", 1),
    DOC_DRIVERS_LICENSE_IC("/documents/drivers_license_ic", 1),
    DOC_RESIDENCE_CARD_IC("/documents/residence_card_ic", 1),
    DOC_IMAGE("/documents/images", 1),
    DOC_VERIFICATION("/verification", 0),
    OCR_RESULTS("/ocr_results", 0),
    SIGNATURE("/documents/jpki_signature", 1),
    TEXT("/documents/jpki_text", 1),
    ;

    public final String path;
    public final int stepCode;

    RequestType(String path, int stepCode) {
        this.path = path;
        this.stepCode = stepCode;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final int getStepCode() {
        return stepCode;
    }

    @Override
    public final boolean isAvailable() {
        // Only the entries with step code 0, DOC_VERIFICATION and OCR_RESULTS, answer false here,
        // so requests built for them have doOutput off.
        return stepCode != 0;
    }

    @Override
    public final boolean isSkippable() {
        return true;
    }
}
