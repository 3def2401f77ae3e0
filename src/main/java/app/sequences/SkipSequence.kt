/*
 * Holds source and count; its iterator is a ViewChildrenIterator built over this wrapper and cast
 * unchecked to Iterator<T>.
 */
package app.sequences

import app.view.ViewChildrenIterator

/** A sequence without the first [count] elements of [source]. */
class SkipSequence<T>(val source: Sequence<T>, val count: Int) : Sequence<T> {
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = ViewChildrenIterator(this) as Iterator<T>
}
