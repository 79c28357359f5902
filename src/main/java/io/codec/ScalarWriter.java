package io.codec;

import java.io.IOException;

/**
 * Writes one scalar value; each write returns the writer.
 */
public interface ScalarWriter {
    ScalarWriter writeString(String value) throws IOException;

    ScalarWriter writeBoolean(boolean value) throws IOException;
}
