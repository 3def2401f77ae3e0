/*
 * Exposes an array of enum constants as a read-only list whose lookups treat each constant's
 * ordinal as its index.
 */
package app.collections3

import java.io.Serializable
import kotlin.collections.AbstractList

class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    /**
     * True only when the slot at the element's ordinal holds that same constant; an ordinal past
     * the end yields null, so false, e.g. ordinal 5 with 3 entries.
     */
    override fun contains(element: T): Boolean =
        entries.getOrNull(element.ordinal) == element

    override fun get(index: Int): T  {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * The answer always matches indexOf, because each constant is looked for only at the slot of
     * its own ordinal.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

}
