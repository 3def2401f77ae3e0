package app.bits;

import java.util.Arrays;

/**
 * Bits are stored low bit first within each 32-bit word; bit idx is in words[idx / 32] at position
 * idx & 31.
 */
final public class PackedBitArray implements Cloneable {
    public static final int[] EMPTY_WORDS = {};

    public int size;
    public int[] words;

/**
Create an empty PackedBitArray
*/
    public PackedBitArray () {
        size = 0;
        words = EMPTY_WORDS;
    }

    public PackedBitArray(final int size) {
        this.size = size;
        // Rounds up to whole words, for example 33 bits need 2 words.
        words = new int[(size + 31) / 32];
    }

/**
Leaves size and words unset; used by clone().
*/
    public PackedBitArray(int unusedA, int unusedB) {}

/**
Add a bit to the end of this array, increasing the size by 1.
*/
    public void append(boolean b) {
        ensureCapacity(size + 1);
        if(b) {
            // Only sets the bit; this relies on bits past size being zero.
            words[size / 32] |= 1 << (size & 31);
        }
        size += 1;
    }

/**
Adds "numBits" from the given value to the end of the packed array.  "value" may be up to 32 bits to support values up
to an unsigned integer.
*/
    public void appendBits(final int value, final int numBits) {
        if (numBits < 0 || numBits > 32)
            throw new IllegalArgumentException("Num bits must be between 0 and 32");

        int idx = size;
        ensureCapacity(size + numBits);
        // Copies from the most significant bit down, for example value 6 with numBits 3 appends 1,
        // 1, 0.
        for (int i = numBits - 1; i >= 0; --i) {
            if ((value & (1 << i)) != 0)
                words[idx / 32] |= 1 << (idx & 31);

            ++idx;
        }

        size = idx;
    }

    @Override
    public Object clone() {
        int[] newWords = words.clone();
        PackedBitArray copy = new PackedBitArray(0, 0);
        copy.words = newWords;
        copy.size = size;
        return copy;
    }

/**
Ensures that the array capacity is at least "size" bits.
*/
    public void ensureCapacity(int size) {
        if (size > words.length * 32) {
            // Grows to about 4/3 of the request, for example 100 bits gives ceil(133.33)=134, that
            // is 5 words.
            int [] newWords = new int[((int) Math.ceil(size / 0.75f) + 31) / 32];
            System.arraycopy(words, 0, newWords, 0, words.length);
            words = newWords;
        }
    }

/**
Return the value of the bit in this packed array.
*/
    public boolean get(int idx) {
        // No bounds check against size; an index past size but inside the words reads stale
        // capacity.
        return (words[idx / 32] & (1 << (idx & 31))) != 0;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PackedBitArray)) {
            return false;
        }
        PackedBitArray pba = (PackedBitArray) o;
        // Arrays with equal bits but different capacity are not equal, because the word arrays
        // differ in length.
        return size == pba.size && Arrays.equals(words, pba.words);
    }

/**
Returns the index of the next "true" bit from the given index, inclusive of said index.  If there is none, returns the size of this packed bit array.
*/
    public int nextSetBit(int start) {
       if(start >= size) return size;

        int wordIdx = start / 32;
        // Masks out bits below start inside the first word.
        int word = words[wordIdx] & -(1 << (start & 31));

        while(word == 0) {
           wordIdx += 1;
           if(wordIdx == words.length) return size;
           word = words[wordIdx];
        }

        // The min caps a hit in capacity beyond size.
        return Math.min((wordIdx * 32) + Integer.numberOfTrailingZeros(word), size);
    }

/**
Returns the index of the next "false" bit from the given index, inclusive of said index.  If there is none, returns the size of this packed bit array.
*/
    public int nextClearBit(int start) {
        if(start >= size) return size;

        int wordIdx = start / 32;
        // Inverting makes unused capacity bits look clear, so the result is capped at size.
        int word = ~words[wordIdx] & -(1 << (start & 31));

        while(word == 0) {
            wordIdx += 1;
            if(wordIdx == words.length) return size;
            word = ~words[wordIdx];
        }

        return Math.min((wordIdx * 32) + Integer.numberOfTrailingZeros(word), size);
    }

/**
Returns how many bytes it would take to store this packed bit array
*/
    public int getSizeInBytes() {
        return (size + 7) / 8;
    }

    @Override
    public int hashCode() {
        return size * 31 + Arrays.hashCode(words);
    }

/**
Returns true if the entire range of values are clear.  For ranges of length zero, this always returns true.  The
start is inclusive, the end is exclusive.
*/
    public boolean isRangeClear(final int start, final int end) {
        // Ranges must satisfy 0 <= start <= end <= size, or IllegalArgumentException is thrown.
        if (end < start || start < 0 || end > size)
            throw new IllegalArgumentException();

        if (end == start)
            return true;

        final int lastIdx = end - 1;
        final int startWord = start / 32, lastWord = lastIdx / 32;

        for (int i = startWord; i <= lastWord; ++i) {
            final int startBit = i > startWord ? 0 : start & 31;
            // For example startBit 2 and endBit 4 give (2<<4)-(1<<2)=32-4=28, which is bits 2 to
            // 4; endBit 31 wraps to the full mask.
            final int endBit = i >= lastWord ? lastIdx & 31 : 31;

            /* Mask of the bits from startBit to endBit, both inclusive. */
            if ((words[i] & ((2 << endBit) - (1 << startBit))) != 0)
                return false;
        }

        return true;
    }

/**
Reverse this packed bit array, munging the unused bits to stay zero but sliding the true values to the left.

For example:
rev(00011)=11000
*/
    public void reverse() {
        /* Reverse all the words. */
        int[] newWords = new int[words.length];
        // With size 0 this is 0, so the loop still touches words[0].
        final int lastWord = (size - 1) / 32;

        for (int i = 0; i <= lastWord; i++)
        {
            newWords[lastWord - i] = Integer.reverse(words[i]);
        }

        /* Slide our unused bits. */
        if(size != (lastWord + 1) * 32)
        {
            /* The difference in bits. */
            final int diff = ((lastWord + 1) * 32) - size;
            // Shifts the whole array right by the padding so that bit 0 lines up again; for
            // example size 40 leaves a diff of 24.
            int b0 = newWords[0] >>> diff;

            /* Go from word one to our last word... */
            for(int i = 1; i <= lastWord; i++)
            {
                /* Take the bits that are now overflowing... */
                int b1 = newWords[i] >>> diff;
                newWords[i - 1] = b0 | (newWords[i] << (32 - diff));
                b0 = b1;
            }

            newWords[lastWord] = b0;
        }

        words = newWords;
    }

/**
Set a bit in this packed array value.  The value must be between 0 and the size (exclusive).
*/
    public void set(int idx) {
        // Does not grow the array or change size; idx must already fit.
        words[idx / 32] |= 1 << (idx & 31);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(size + size / 8 + 1);

        for (int i = 0; i < size; ++i) {
            // Puts a space before every group of 8 bits.
            if ((i & 7) == 0)
                sb.append(' ');

            sb.append(get(i) ? 'X' : '.');
        }

        return sb.toString();
    }
}
