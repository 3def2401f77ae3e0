/*
 * A flag that starts false and stays true once finish() is called; @Volatile makes the change
 * visible to other threads.
 */
package app.browse

/**
 * A browse screen's launcher update check: the screen's isCheckingUpdate flag marks it running;
 * finish() ends it (no newer launcher, a failed lookup, download or install).
 */
class UpdateCheck {
    /** Whether the last check has ended. */
    @Volatile
    var finished = false
        private set

    fun finish() {
        // Nothing sets it back to false, so one instance marks a single check.
        finished = true
    }
}
