package asia.liquidinc.ekyc.repackage;

/**
 * Turns a signature or text request's payload into the text SignedRequestClient encrypts and
 * sends. Implemented by whoever builds the client.
 */
public interface RequestSerializer {
    String serializeSignature(ReadRequest payload) throws SerializationException;

    String serializeText(ReadRequest payload) throws SerializationException;
}
