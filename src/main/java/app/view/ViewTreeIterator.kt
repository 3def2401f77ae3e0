/*
 * Flattens a view hierarchy into one iterator. It uses an explicit stack of child iterators
 * instead of recursion, so deep trees do not grow the call stack.
 */
package app.view

import android.view.View

/**
 * Walks a view tree in pre-order: each view, then its children (ViewChildrenFunction gives a
 * view's child iterator).
 */
class ViewTreeIterator(rootIterator: Iterator<Any?>) : Iterator<View> {
    private val stack = ArrayList<Iterator<Any?>>()
    private var iterator: Iterator<Any?> = rootIterator

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): View {
        val item = iterator.next() as View
        val children = ViewChildrenFunction(item)
        if (children != null && children.hasNext()) {
            // The current level is saved so that its remaining siblings come after the children;
            // the next call returns the first child.
            stack.add(iterator)
            iterator = children
        } else {
            // hasNext only checks the current iterator, so finished levels are popped here. This
            // lets the siblings of ancestors still be seen.
            while (!iterator.hasNext() && stack.isNotEmpty()) {
                iterator = stack.removeAt(stack.size - 1)
            }
        }
        return item
    }
}
