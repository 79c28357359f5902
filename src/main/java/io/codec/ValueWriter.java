package io.codec;

import java.io.IOException;

public interface ValueWriter {

    /**
     * Each write returns a writer, so calls can be chained.
     */
    ValueWriter writeInt(FieldDescriptor target, int i) throws IOException;

    ValueWriter writeBoolean(FieldDescriptor target, boolean z) throws IOException;

    ValueWriter writeLong(FieldDescriptor target, long j) throws IOException;

    ValueWriter writeObject(FieldDescriptor absent, Object object);
}
