/*
 * Source that is also a ReadableByteChannel and adds an InputStream view, reading into a Buffer,
 * and select against a SegmentedByteString.
 */
package app.io.okio;

import okio.Buffer;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface BufferedSource extends Source, ReadableByteChannel {
    InputStream inputStream();

    long readAllInto(Buffer buffer);

    int select(SegmentedByteString segmentedByteString);
}
