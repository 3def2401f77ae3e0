package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Time interval kept as a single raw [Long]: the amount is shifted left by one bit and the
 * lowest bit tells whether it is counted in milliseconds (1) or in nanoseconds (0).
 */
abstract class Duration : Comparable<Duration> {

    companion object {
        @JvmField
        val ZERO: Int = 0

        /** Raw value of the positive infinite duration. */
        @JvmField
        val POS_INFINITY: Long = Long.MAX_VALUE

        /** Raw value of the negative infinite duration. */
        @JvmField
        val NEG_INFINITY: Long = -9223372036854775805L

        /**
         * Returns the whole milliseconds of the duration with the given raw value;
         * infinite durations give [Long.MAX_VALUE] and [Long.MIN_VALUE].
         */
        @JvmStatic
        fun inWholeMilliseconds(rawValue: Long): Long {
            // The lowest bit selects the unit, so an odd raw value holds milliseconds and an even
            // one holds nanoseconds.
            val unitBit = rawValue.toInt() and 1
            val negInfinity = NEG_INFINITY
            val posInfinity = POS_INFINITY
            val result: Long
            // Millisecond values need only the shift, because the stored amount is already whole
            // milliseconds.
            if (unitBit == 1 && rawValue != posInfinity && rawValue != negInfinity) {
                result = rawValue shr 1
            } else {
                val unit = DurationUnit.MILLISECONDS
                // Infinite raw values are odd but must not be shifted, so they are checked first
                // and mapped to the Long limits.
                if (rawValue == posInfinity) {
                    result = Long.MAX_VALUE
                } else if (rawValue == negInfinity) {
                    result = Long.MIN_VALUE
                } else {
                    val value = rawValue shr 1
                    val sourceUnit = if (unitBit == 0) DurationUnit.NANOSECONDS else unit
                    // TimeUnit.convert truncates toward zero and saturates on overflow, so a raw
                    // value of 3_000_000 nanoseconds shifted gives 1_500_000 ns, which is 1 ms.
                    result = unit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
                }
            }
            return result
        }
    }
}
