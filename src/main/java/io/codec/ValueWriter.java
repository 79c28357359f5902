/*
 * Writes typed values under a FieldDescriptor. Each method returns a ValueWriter, so calls can be
 * chained. The int, boolean and long writers may throw IOException, while writeObject declares
 * none.
 */
package io.codec;

import java.io.IOException;

public interface ValueWriter {

    ValueWriter writeInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    ValueWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    ValueWriter writeLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    ValueWriter writeObject(FieldDescriptor fieldDescriptor, Object value);
}
