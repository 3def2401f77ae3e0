/*
 * Compares Comparable values in ascending order when order is 0 and in descending order for any
 * other value, with shared natural and reverse instances that reversed() switches between.
 */
package app.sort

import java.util.Comparator

internal class ReversibleOrder(order: Int) : Comparator<Comparable<Any?>> {
    private val order: Int

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return when (order) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }
    }

    /**
     * Returns a shared instance, so reversing an order of 5 gives NATURAL_ORDER.
     */
    override fun reversed(): Comparator<Comparable<Any?>> {
        return when (order) {
            0 -> REVERSE_ORDER
            else -> NATURAL_ORDER
        }
    }

    companion object {
        val NATURAL_ORDER = ReversibleOrder(0)
        val REVERSE_ORDER = ReversibleOrder(1)
    }

    init {
        this.order = order
    }
}
