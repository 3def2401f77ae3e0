/*
 * Adapts four kinds of source to one MutableIterator, with mode choosing how hasNext, next and
 * remove read source.
 */
package app.view

import android.view.ViewGroup
import app.sequences.SkipSequence
import java.util.NoSuchElementException

// Mode 0 walks the children of a ViewGroup, 1 skips the first [index] elements of an iterator,
// 2 walks an array and any other mode walks an AbstractList.
class ViewChildrenIterator(
    val source: Any?,
    val mode: Int,
) : MutableIterator<Any?> {

    /**
     * Position of the next element in modes 0, 2 and others; in mode 1 it instead counts elements
     * still to skip.
     */
    var index: Int = 0

    constructor(array: Array<Any?>) : this(array, 2)

    /**
     * Skipping waits for the first hasNext or next, so construction consumes nothing; count 2 over
     * a, b, c drops a and b, then returns c.
     */
    constructor(sequence: SkipSequence<*>) : this(sequence.source.iterator(), 1) {
        index = sequence.count
    }

    override fun hasNext(): Boolean {
        return when (mode) {
            0 -> index < (source as ViewGroup).childCount
            1 -> {
                val iterator = source as Iterator<*>
                // Once index reaches 0 no more is skipped; a source shorter than the count leaves
                // hasNext false.
                while (index > 0 && iterator.hasNext()) {
                    iterator.next()
                    --index
                }
                iterator.hasNext()
            }
            2 -> index < (source as Array<*>).size
            else -> index < (source as AbstractList<*>).size
        }
    }

    override fun next(): Any? {
        return when (mode) {
            0 -> {
                val viewGroup = source as ViewGroup
                // index advances before the null check, so a null child still moves the position.
                viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
            }
            1 -> {
                val iterator = source as Iterator<*>
                while (index > 0 && iterator.hasNext()) {
                    iterator.next()
                    --index
                }
                iterator.next()
            }
            2 -> {
                try {
                    (source as Array<*>)[index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // Undoes the increment so a failed call leaves index where it was.
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
            else -> if (hasNext()) (source as AbstractList<*>).get(index++) else throw NoSuchElementException()
        }
    }

    override fun remove() {
        when (mode) {
            // Removes the child just returned; later children shift down one, so the decremented
            // index already points at the next unvisited child.
            0 -> (source as ViewGroup).removeViewAt(--index)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
