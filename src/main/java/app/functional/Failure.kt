/*
 * Wraps a thrown exception as a serializable value that prints as Failure(exception).
 */
package app.functional

import java.io.Serializable

data class Failure(val exception: Throwable) : Serializable {
    override fun toString() = "Failure($exception)"
}
