package io.codec;

import java.io.IOException;

/**
 * Writes the fields of a value through the ValueWriter it is given.
 */
public interface ObjectEncoder {
    void encode(Object value, Object writer) throws IOException;
}
