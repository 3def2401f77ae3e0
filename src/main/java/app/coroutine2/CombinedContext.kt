/*
 * Implements a coroutine context as a left-leaning linked list. Each node holds its newest element
 * plus a left part with the older ones, and the chain ends in a single element. IoDispatchers
 * plays the empty context, and minusKey and plus return it or a bare element rather than wrapping
 * it. Keys stay unique because plus removes any old element with the same key before adding the
 * new one.
 */
package app.coroutine2

import java.io.Serializable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class CombinedContext(private val element: CoroutineContext.Element, private val left: CoroutineContext) :
    CoroutineContext, Serializable {
    /**
     * Visits the left part first, so operation receives the elements oldest first and this node's
     * element last.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation.invoke(left.fold(initial, operation), element)
    }

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur: CombinedContext = this
        // Checks the newest element first and walks left; the final left is not a CombinedContext,
        // so it is asked directly.
        while (true) {
            val element1 = cur.element[key]
            if (element1 != null) return element1 as E?
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // When removing the key empties the left part, the lone element stands in for a
            // one-node chain.
            newLeft === IoDispatchers -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean {
        return get(element.key) == element
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The tail is a lone Element, never IoDispatchers, because minusKey and plus never
                // wrap the empty context.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    /**
     * Equality ignores order: both sides need the same count, and every element of this must be
     * found under its key in other.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext && other.size() == size() && other.containsAll(
            this
        )
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    private fun size(): Int {
        var cur = left
        // Starts at 2 to count this node's element and the single element at the tail.
        var size = 2
        while (true) {
            if (cur is CombinedContext) {
                size++
                cur = cur.left
            } else {
                return size
            }
        }
    }

    /**
     * Combines this context with [context]; elements of [context] replace the ones
     * with the same key in this context.
     */
    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === IoDispatchers) this else context.fold(
            this
        ) { acc: CoroutineContext, element: CoroutineContext.Element ->
            val removed = acc.minusKey(element.key)
            if (removed === IoDispatchers) element else {

                // make sure interceptor is always last in the context (and thus is fast to get when present)
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) CombinedContext(element, removed) else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === IoDispatchers) CombinedContext(
                        interceptor,
                        element
                    ) else CombinedContext(interceptor, CombinedContext(element, left))
                }
            }
        }

    override fun toString(): String {
        return "[" + fold("") { acc: String, element: CoroutineContext.Element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
