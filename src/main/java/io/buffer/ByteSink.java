/*
 * Contract for a closeable, flushable destination that takes byteCount bytes from a Buffer2 under
 * a Timeout.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {

    void write(Buffer2 source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close();
}
