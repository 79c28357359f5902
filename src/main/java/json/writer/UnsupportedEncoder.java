/*
 * Rejects every value by throwing a CodecException naming its class, and serves as the last-resort
 * encoder.
 */
package json.writer;

import io.codec.CodecException;
import io.codec.ObjectEncoder;

public final class UnsupportedEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object value, Object writer) {
        throw new CodecException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
