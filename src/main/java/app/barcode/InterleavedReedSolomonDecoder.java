package app.barcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * Corrects MaxiCode codewords (GF(64)) in place, either as one block or as one of two interleaved
 * halves.
 */
public final class InterleavedReedSolomonDecoder {

    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    // mode 0 corrects all codewords, otherwise only every second one starting at (mode - 1)
    public final void decode(byte[] codewords, int start, int dataCount, int ecCount, int mode) throws ChecksumException {
        int divisor;
        int total = dataCount + ecCount;
        if (mode == 0) {
            divisor = 1;
        } else {
            divisor = 2;
        }
        // Example: 10 data and 8 error codewords in mode 2 give 9 slots, taken from the odd
        // indexes 1, 3, ..., 17.
        int[] codewordInts = new int[total / divisor];
        for (int index = 0; index < total; index++) {
            if (mode == 0 || index % 2 == mode - 1) {
                // Masking with 255 turns signed bytes into 0..255 field symbols.
                codewordInts[index / divisor] = codewords[index + start] & 255;
            }
        }
        try {
            this.decoder.decode(codewordInts, ecCount / divisor);
            // Only data positions are written back; corrected error codewords are dropped.
            for (int index = 0; index < dataCount; index++) {
                if (mode == 0 || index % 2 == mode - 1) {
                    codewords[index + start] = (byte) codewordInts[index / divisor];
                }
            }
        } catch (ReedSolomonException e) {
            // Any decoding failure becomes the library's checksum-style exception, so callers see
            // one failure type.
            throw ChecksumException.getChecksumInstance();
        }
    }
}
