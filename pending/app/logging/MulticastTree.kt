/*
 * Forwards each message and its arguments to every tree currently planted in Timber.
 */
package app.logging

import timber.log.Timber

class MulticastTree() : Timber.Tree() {
    override fun log(message: String?, vararg args: Any?) {
        for (tree in Timber.forest()) {
            tree.log(message, *args)
        }
    }
}
