/*
 * Holds two values as a serializable pair that prints as (first, second).
 */
package app.functional

import java.io.Serializable

data class Pair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {
    override fun toString() = "($first, $second)"
}
