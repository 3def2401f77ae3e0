/*
 * Only encode builds one, from String.getBytes in UTF-8; a null text throws NullPointerException,
 * and 'é' yields two bytes.
 */
package app.text;

import java.nio.charset.StandardCharsets;

/**
 * A string's UTF-8 bytes (okio's ByteString.encodeUtf8, whose byte array is not public).
 */
public final class StringEncoder {
    public final byte[] bytes;

    private StringEncoder(byte[] bytes) {
        this.bytes = bytes;
    }

    public static StringEncoder encode(String text) {
        return new StringEncoder(text.getBytes(StandardCharsets.UTF_8));
    }
}
