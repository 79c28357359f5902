package asia.liquidinc.ekyc.repackage;

/**
 * What a failed face-flow server call (the start-verification poll) reports: the first matching
 * exception kind wins, in the order the SDK's other flows check them (AgreementCallback,
 * ExceptionMapper); anything else is a network error.
 */
public final class StartErrorMapper {
    private StartErrorMapper() {
    }

    public static FaceCheckError toStatus(Exception e) {
        if (e instanceof ChipException2) {
            return FaceCheckError.TOKEN_EXPIRED;
        }
        if (e instanceof CodedException) {
            return FaceCheckError.MAINTENANCE;
        }
        if (e instanceof InvalidRequestException) {
            return FaceCheckError.SERVER_INVALID_REQUEST;
        }
        if (e instanceof ApiErrorException) {
            return FaceCheckError.MAINTENANCE_INVALID_BODY;
        }
        return FaceCheckError.NETWORK_ERROR;
    }
}
