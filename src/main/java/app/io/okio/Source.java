/*
 * Closeable byte origin: read fills a Buffer given a byte count and returns a long, and timeout
 * exposes its Timeout.
 */
package app.io.okio;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
