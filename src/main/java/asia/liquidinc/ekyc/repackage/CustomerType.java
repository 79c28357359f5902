package asia.liquidinc.ekyc.repackage;

/**
 * The special customer type a face session runs for, matched by code against the control
 * character the app passes (FaceVerificationMapper). NORMAL has no code and is the fallback.
 */
public enum CustomerType {
    NORMAL(null);

    public final String code;

    CustomerType(String code) {
        this.code = code;
    }
}
