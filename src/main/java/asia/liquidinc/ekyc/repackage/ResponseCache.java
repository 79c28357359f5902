package asia.liquidinc.ekyc.repackage;

/**
 * The response cache PhotoProcessor is built with; the face screen shares one (HasherHolder).
 */
public final class ResponseCache {
    /** One text field of a JSON answer (the challenge), read as SignedRequestClient's ResponseDecoder does. */
    public final String extract(String body, String name) throws NetworkException {
        return ResponseDecoder.readField(body, name);
    }
}
