/*
 * A shared table, filled once at class load, caches the directionality of chars below 0x700 (1792
 * of them); a cursor over one text steps back one code point at a time.
 */
package text;

/**
 * Walks a string's characters, by code point, reporting each one's Character directionality
 * (androidx.core keeps its own estimator private). BidiFormatter moves index forward itself.
 */
public final class DirectionalityScanner {
    /** Directionality of the characters below U+0700, looked up often. */
    public static final byte[] DIRECTIONALITY_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < DIRECTIONALITY_CACHE.length; i++) {
            DIRECTIONALITY_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    /**
     * Starts at 0 and is moved by the caller; previousDirectionality needs it above 0, because it
     * reads the char before it.
     */
    public int index;
    public char lastChar;

    public DirectionalityScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back over the code point before index and returns its directionality. */
    public byte previousDirectionality() {
        lastChar = text.charAt(index - 1);
        // A low surrogate ends a pair: codePointBefore joins it with the high surrogate before it,
        // so a pair at chars 0–1 with index 2 leaves index 0.
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return lastChar < 0x700 ? DIRECTIONALITY_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
