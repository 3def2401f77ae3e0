/*
 * Builds MaxiCode-field Reed–Solomon blocks with ZXing's encoder, corrupts chosen symbols, and
 * checks that the decoder restores the data in place or throws ChecksumException.
 */
package app.barcode

import com.google.zxing.ChecksumException
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class InterleavedReedSolomonDecoderTest {
    private fun block(data: IntArray, ecCount: Int): IntArray {
        // copyOf pads zeros for the check symbols, and encode then overwrites the last ecCount
        // slots.
        val codewords = data.copyOf(data.size + ecCount)
        ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(codewords, ecCount)
        return codewords
    }

    /**
     * The symbols are 1, 6 … 46, all inside the field's 0–63 range.
     */
    private val data = IntArray(10) { it * 5 + 1 }

    @Test
    fun correctsAWholeBlockAtAnOffset() {
        val codewords = ByteArray(2) + block(data, 10).map { it.toByte() }.toByteArray()
        // Symbol 3 and check symbol 15 of the block are hit; ten check symbols fix up to five
        // errors.
        codewords[5] = 60
        codewords[17] = 0
        InterleavedReedSolomonDecoder().decode(codewords, 2, 10, 10, 0)
        assertArrayEquals(data.map { it.toByte() }.toByteArray(), codewords.copyOfRange(2, 12))
    }

    @Test
    fun correctsEachInterleavedHalfOnItsOwn() {
        val even = block(data.filterIndexed { i, _ -> i % 2 == 0 }.toIntArray(), 5)
        val odd = block(data.filterIndexed { i, _ -> i % 2 == 1 }.toIntArray(), 5)
        // The even and odd halves alternate, so positions 0–9 still read the data in order.
        val codewords = ByteArray(20) { (if (it % 2 == 0) even[it / 2] else odd[it / 2]).toByte() }
        // There is one error per half, and five check symbols correct up to two each.
        codewords[0] = 63
        codewords[3] = 63
        val decoder = InterleavedReedSolomonDecoder()
        decoder.decode(codewords, 0, 10, 10, 1)
        decoder.decode(codewords, 0, 10, 10, 2)
        assertArrayEquals(data.map { it.toByte() }.toByteArray(), codewords.copyOf(10))
    }

    @Test(expected = ChecksumException::class)
    fun tooManyErrorsFailAsAChecksumError() {
        val codewords = block(data, 4).map { it.toByte() }.toByteArray()
        // Four errors exceed what four check symbols can correct, which is two.
        for (i in 0 until 4) codewords[i] = (codewords[i] + 1).toByte()
        InterleavedReedSolomonDecoder().decode(codewords, 0, 10, 4, 0)
    }
}
