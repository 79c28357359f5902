package asia.liquidinc.ekyc.repackage;

/**
 * What a face flow reports to its FlowStatusReporter: the face check errors the review result's
 * labels map to (CaptureIssue). The reporter switches on ordinal() by position (it logs 17 to 30
 * by name), but no switch shows the position of a named error, so each carries its code as
 * ChipStatus does and a name no switch shows keeps -1.
 */
public final class FaceCheckError implements FlowStatus {
    public static final FaceCheckError HAS_SUNGLASSES_CHECK_ERROR = new FaceCheckError("HAS_SUNGLASSES_CHECK_ERROR", -1);
    public static final FaceCheckError HAS_MASK_CHECK_ERROR = new FaceCheckError("HAS_MASK_CHECK_ERROR", -1);
    public static final FaceCheckError LIVENESS_ERROR = new FaceCheckError("LIVENESS_ERROR", -1);
    public static final FaceCheckError PASSIVE_ERROR_CLOSE = new FaceCheckError("PASSIVE_ERROR_CLOSE", -1);
    public static final FaceCheckError PASSIVE_ERROR_CROPPED = new FaceCheckError("PASSIVE_ERROR_CROPPED", -1);
    public static final FaceCheckError PASSIVE_ERROR_CLOSE_TO_BORDER = new FaceCheckError("PASSIVE_ERROR_CLOSE_TO_BORDER", -1);
    public static final FaceCheckError PASSIVE_ERROR_SMALL = new FaceCheckError("PASSIVE_ERROR_SMALL", -1);
    public static final FaceCheckError PASSIVE_ERROR_OCCLUDED = new FaceCheckError("PASSIVE_ERROR_OCCLUDED", -1);
    public static final FaceCheckError PASSIVE_ERROR_MANY_FACES = new FaceCheckError("PASSIVE_ERROR_MANY_FACES", -1);
    public static final FaceCheckError PASSIVE_ERROR_ANGLE_TOO_LARGE = new FaceCheckError("PASSIVE_ERROR_ANGLE_TOO_LARGE", -1);
    public static final FaceCheckError PASSIVE_ERROR_LOW_QUALITY = new FaceCheckError("PASSIVE_ERROR_LOW_QUALITY", -1);
    public static final FaceCheckError UNDEFINED_OTHER = new FaceCheckError("UNDEFINED_OTHER", -1);
    // What a failed server call reports (StartErrorMapper), named as the SDK's other flows name
    // the same exception kinds (AgreementCallback, ExceptionMapper); positions not known either.
    public static final FaceCheckError TOKEN_EXPIRED = new FaceCheckError("TOKEN_EXPIRED", -1);
    public static final FaceCheckError MAINTENANCE = new FaceCheckError("MAINTENANCE", -1);
    public static final FaceCheckError SERVER_INVALID_REQUEST = new FaceCheckError("SERVER_INVALID_REQUEST", -1);
    public static final FaceCheckError MAINTENANCE_INVALID_BODY = new FaceCheckError("MAINTENANCE_INVALID_BODY", -1);
    public static final FaceCheckError NETWORK_ERROR = new FaceCheckError("NETWORK_ERROR", -1);

    private final String name;
    private final int code;

    FaceCheckError(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /** The position the callers' switches use. */
    public int ordinal() {
        return code;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
