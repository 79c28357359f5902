package asia.liquidinc.ekyc.repackage;

/**
 * The kind of birthday the signature call's ossBirthdayYmd code names. No code names a constant
 * yet; SignedRequestClient.mapResponse matches the code against these and leaves null when none
 * matches.
 */
public enum BirthdayType {
    ;

    public final String code;

    BirthdayType(String code) {
        this.code = code;
    }
}
