/*
 * Contract for a closeable source that reads up to byteCount bytes into a Buffer2 under a Timeout.
 */
package io.buffer;

import java.io.Closeable;

public interface ByteSource extends Closeable {

    long read(Buffer2 sink, long byteCount);

    Timeout timeout();
}
