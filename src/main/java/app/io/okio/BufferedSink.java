/*
 * Sink that is also a WritableByteChannel and adds write methods for byte arrays, array ranges,
 * ByteStrings, decimal longs and UTF-8 text. Each method returns a BufferedSink so calls can be
 * chained.
 */
package app.io.okio;

import okio.Buffer;
import okio.ByteString;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink writeByteArray(byte[] source);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeRange(byte[] source, int offset, int byteCount);

    BufferedSink writeUtf8(String text);
}
