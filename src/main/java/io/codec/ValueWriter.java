package io.codec;

import java.io.IOException;

public interface ValueWriter {

    /**
     * Each write returns a writer, so calls can be chained.
     */
    ValueWriter writeInt(Absent target, int i) throws IOException;

    ValueWriter writeBoolean(Absent target, boolean z) throws IOException;

    ValueWriter writeLong(Absent target, long j) throws IOException;

    ValueWriter writeObject(Absent absent, Object object);
}
