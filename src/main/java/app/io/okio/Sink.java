/*
 * Closeable, flushable byte destination: write takes a byte count from a Buffer, and timeout
 * exposes its Timeout. close is redeclared without a checked exception, while flush may still
 * throw IOException.
 */
package app.io.okio;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer buffer, long byteCount);
}
