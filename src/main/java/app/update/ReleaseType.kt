/*
 * Codes 0 and 1 are fixed fields, independent of declaration order.
 */
package app.update

/** The release channel of an app package, as its releaseType code. */
enum class ReleaseType(val releaseType: Int) {
    STABLE(0),
    ALPHA(1)
}
