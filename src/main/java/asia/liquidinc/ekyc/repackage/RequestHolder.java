package asia.liquidinc.ekyc.repackage;

/**
 * The verification request the capture built, shared process-wide.
 */
public final class RequestHolder {
    public RequestPayload request;
}
