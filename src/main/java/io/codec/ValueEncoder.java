package io.codec;

import java.io.IOException;

/**
 * Writes a value as a single scalar through the ScalarWriter it is given.
 */
public interface ValueEncoder {
    void encode(Object value, Object writer) throws IOException;
}
