/*
 * Collects stateless top-level helpers that each run one short call sequence on their arguments:
 * string joins that append values and return the text, byte-size sums for protobuf-style encoding,
 * map writers that send a looked-up value to an EntryWriter, logging shortcuts and builders of
 * ClassCastException. Helpers that take a StringBuilder change the caller's builder and return its
 * whole contents, so any text already in it is part of the result.
 */
package app.util

import inject.LazyProvider
import inject.Providers
import app.installer.ProviderFactory
import app.installer.ProviderSource
import app.work.EntryWriter
import android.os.Parcel
import android.view.View
import androidx.fragment.app.C_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.R2_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.measurement.internal.C0_2
import com.google.android.gms.measurement.internal.R1_2
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import io.sentry.ILogger
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The element is read only after h2_2.n has been given the list, so the read sees the list as that
 * call leaves it; an index outside 0 until list.size throws IndexOutOfBoundsException.
 */
fun registerAndGet(entry: B_2, value: Int, list: ArrayList<Any?>, index: Int): Any? {
    h2_2.n(entry.name, value, list)
    return list[index]
}

/**
 * computeUInt32SizeNoTag counts the varint bytes of fieldNumber read as an unsigned 32-bit value,
 * from 1 to 5, so a negative argument counts as 5; for example (300, 4, 1, 0) gives 2 + 4 + 1 + 0
 * = 7.
 */
fun sizeOfUInt32Field(fieldNumber: Int, value: Int, extra: Int, extra2: Int): Int {
    return CodedOutputStream.computeUInt32SizeNoTag(fieldNumber) + value + extra + extra2
}

/**
 * The builder keeps the appended text afterwards, so calling this twice on one builder repeats the
 * earlier output in the second result.
 */
fun appendStringAndChar(builder: StringBuilder, s: String, c: Char): String {
    builder.append(s)
    builder.append(c)
    return builder.toString()
}

// Anything other than null is treated as a failed cast.
fun requireNull(o: Any?) {
    if (o != null) {
        throw ClassCastException()
    }
}

fun newBuilderWith(s: String): StringBuilder {
    return StringBuilder().append(s)
}

/**
 * logInfo and logWarning differ only in the second accessor used on service.b(): q() here, v()
 * below.
 */
fun logInfo(service: C0_2, message: String) {
    service.b().q().a(message)
}

fun logWarning(service: C0_2, message: String) {
    service.b().v().a(message)
}

fun concatStrings(prefix: String, suffix: String): String {
    return prefix + suffix
}

@Throws(IOException::class)
fun writeConcurrentMapEntry(map: ConcurrentHashMap<String, Any?>, key: String, writer: EntryWriter, name: String, logger: ILogger) {
    // A missing key gives null, and that null is still passed to writer.value after the name; the
    // key is a non-null String, which ConcurrentHashMap.get requires.
    val value = map[key]
    writer.name(name)
    writer.value(logger, value)
}

fun concatWithObject(prefix: String, value: C_2, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

/**
 * g() runs before h(), and both run before the component is returned, so callers get it only after
 * both calls.
 */
fun prepareService(service: C0_2): R1_2 {
    val component = service.M()
    component.g()
    component.h()
    return component
}

fun sizeOfTag(fieldNumber: Int, value: Int, extra: Int): Int {
    return R2_2.w(fieldNumber) + value + extra
}

fun setVisibilityAndGet(view: View, name: String, visibility: Int, list: List<Any?>, index: Int): Any? {
    // Visibility changes before the list read, so an out-of-range index throws with the view
    // already changed.
    view.visibility = visibility
    return list[index]
}

fun appendListAndChar(builder: StringBuilder, list: List<*>, c: Char): String {
    builder.append(list)
    builder.append(c)
    return builder.toString()
}

/**
 * Throws on every call, whatever value is.
 */
fun throwClassCast(value: f3_2) {
    throw ClassCastException()
}

@Throws(IOException::class)
fun writeMapEntry(map: HashMap<String, Any?>, key: String, writer: EntryWriter, name: String, logger: ILogger) {
    val value = map[key]
    writer.name(name)
    writer.value(logger, value)
}

fun appendIntAndChar(builder: StringBuilder, value: Int, c: Char): String {
    builder.append(value)
    builder.append(c)
    return builder.toString()
}

fun buildConcat(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

fun formatRange(prefix: String, start: Int, end: Int, separator: String): String {
    return StringBuilder(prefix).append(start).append(separator).append(end).toString()
}

// Touches the next element and hands back an exception for the caller to throw.
fun castFailure(iterator: Iterator<Any?>): ClassCastException {
    // On an empty iterator next() throws NoSuchElementException, and a null element makes !! throw
    // NullPointerException; either exception escapes before the ClassCastException is made.
    iterator.next()!!.javaClass
    return ClassCastException()
}

fun lazyOf(source: ProviderSource, kind: Int): LazyProvider {
    // The third factory argument is always 0, so callers pick only the source and kind.
    return Providers.lazy(ProviderFactory(source, kind, 0))
}

fun concatIntStrings(value: Int, prefix: String, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun clampedScale(value: Int, numerator: Int, denominator: Int, offset: Int, minimum: Int): Int {
    // Integer division truncates before the offset is added: (10, 3, 4, 2, 5) gives 30 / 4 = 7,
    // then 9, then max(9, 5) = 9. A zero denominator throws ArithmeticException, and value *
    // numerator wraps on overflow.
    return Math.max(value * numerator / denominator + offset, minimum)
}

fun hashMix(value: Int, seed: Int, multiplier: Int): Int {
    // Int.hashCode() is the value itself, so this is (value + seed) * multiplier, for example (5,
    // 31, 17) gives 612; overflow wraps.
    return (value.hashCode() + seed) * multiplier
}

fun joinStrings(prefix: String, suffix: String): String {
    return StringBuilder(prefix).append(suffix).toString()
}

fun joinThreeStrings(first: String, second: String, third: String): String {
    return StringBuilder(first).append(second).append(third).toString()
}

fun appendRecyclerState(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.C())
    return builder.toString()
}

fun writeIntPair(parcel: Parcel, value: Int, integer: Int?) {
    parcel.writeInt(value)
    // A null integer throws after the first int is already written, which leaves one int in the
    // parcel.
    parcel.writeInt(integer!!)
}

fun concatIntString(value: Int, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}
