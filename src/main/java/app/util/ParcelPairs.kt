/*
 * Small static helpers for parcels, string building and hash mixing, which Java code calls as
 * CommonUtils.
 */
package app.util

import android.os.Parcel

/**
 * The parcel, text and hash helpers that the app's models call as CommonUtils.*; the shrunk build
 * keeps them in app/util/CommonUtils.kt, a merged holder that does not compile (it reaches
 * play-services-measurement internals).
 */
object CommonUtils {
    /** Writes value (a presence marker) and then integer. */
    @JvmStatic
    fun writeIntPair(parcel: Parcel, value: Int, integer: Int?) {
        parcel.writeInt(value)
        // A null integer throws NullPointerException here, after value has already gone into the
        // parcel.
        parcel.writeInt(integer!!)
    }

    /** Appends value and then c (as CommonUtils.kt's appendIntAndChar), and returns the text. */
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Int, c: Char): String {
        builder.append(value)
        builder.append(c)
        // The builder is changed in place and stays usable. For example, builder "ab" with 5 and
        // ')' becomes "ab5)", and that text is returned.
        return builder.toString()
    }

    /** (value.hashCode() + seed) * multiplier, as CommonUtils.kt's hashMix. */
    @JvmStatic
    fun combineHash(value: Int, seed: Int, multiplier: Int): Int = (value.hashCode() + seed) * multiplier
}
