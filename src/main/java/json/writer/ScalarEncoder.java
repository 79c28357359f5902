/*
 * Writes a value as a bare JSON scalar: kind 0 as a string, any other kind as a boolean; a value
 * of the wrong type fails its cast with ClassCastException.
 */
package json.writer;

import io.codec.ScalarWriter;
import io.codec.ValueEncoder;

import java.io.IOException;

public final class ScalarEncoder implements ValueEncoder {
    public final int kind;

    public ScalarEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        switch (kind) {
            case 0:
                ((ScalarWriter) writer).writeString((String) value);
                return;
            default:
                ((ScalarWriter) writer).writeBoolean((Boolean) value);
                return;
        }
    }
}
