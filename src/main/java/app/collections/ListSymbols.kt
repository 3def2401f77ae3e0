/*
 * A single shared marker object, meaningful only through identity comparisons.
 */
package app.collections

/** Marks a node's next link once the list was closed after it. */
object ListSymbols {
    @JvmField
    val CLOSED = Any()
}
