/*
 * Implements a node of a concurrent doubly linked list whose links are changed only through the
 * two companion updaters. The links are typed Any? so the next link can also hold the CLOSED
 * marker, which getNext() reports as null. Subclasses decide when a node counts as removed, and
 * remove() then splices that node's nearest live neighbours together with compare-and-set,
 * retrying while other threads change them.
 */
package app.collections

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Node of a concurrent doubly linked list whose links are changed through field updaters.
 */
abstract class ListNode(prev: ListSegment?) {
    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    fun clearPrev() {
        prevUpdater.lazySet(this, null)
    }

    // Returns null once the list has been closed after this node
    fun getNext(): ListNode? {
        val next = nextUpdater.get(this)
        if (next === ListSymbols.CLOSED) {
            return null
        }
        return next as ListNode?
    }

    // Unlinks this node by joining its nearest alive neighbours
    fun remove() {
        if (getNext() == null) {
            return
        }
        outer@ while (true) {
            var left = prevUpdater.get(this) as ListNode?
            while (left != null && left.isRemoved()) {
                left = prevUpdater.get(left) as ListNode?
            }
            // The walk stops at the last node even if it is removed, because getNext() returns
            // null there and the break keeps that node as right.
            var right = getNext()!!
            while (right.isRemoved()) {
                right = right.getNext() ?: break
            }
            while (true) {
                val current = prevUpdater.get(right)
                // If right's prev link has already been cleared, it stays null rather than being
                // pointed back at left.
                val newPrev = if (current == null) null else left
                do {
                    if (prevUpdater.compareAndSet(right, current, newPrev)) {
                        if (left != null) {
                            nextUpdater.set(left, right)
                        }
                        // Either endpoint may have been removed while linking, so the whole search
                        // restarts from this node.
                        if (right.isRemoved() && right.getNext() != null || left != null && left.isRemoved()) {
                            continue@outer
                        }
                        return
                    }
                } while (prevUpdater.get(right) === current)
            }
        }
    }

    abstract fun isRemoved(): Boolean

    companion object {
        /**
         * The updaters find the fields by the names "_next" and "_prev", so renaming either field
         * breaks them when the class loads.
         */
        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_next")

        @JvmField
        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_prev")
    }
}
