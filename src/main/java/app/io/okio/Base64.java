/*
 * Builds the byte form of the standard Base64 alphabet, with + and / as its last two symbols, once
 * at class load.
 */
package app.io.okio;

import okio.ByteString;
import app.text.StringEncoder;

public abstract class Base64 {
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteString byteString = ByteString.EMPTY;
        STANDARD_ALPHABET = StringEncoder.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        StringEncoder.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
