package app.browse

/**
 * A browse screen's launcher update check (J19): the screen's isCheckingUpdate flag marks it running;
 * finish() ends it (no newer launcher, a failed lookup, download or install).
 */
class UpdateCheck {
    /** Whether the last check has ended. */
    @Volatile
    var finished = false
        private set

    fun finish() {
        finished = true
    }

    /** UpdateTaskListener's name for finish(). */
    fun a() = finish()
}

/** UpdateTaskListener's names for the screen's check and its running flag. */
internal val BrowseRowFragment.u: UpdateCheck get() = updateCheck
internal var BrowseRowFragment.methodLookupDone: Boolean
    get() = isCheckingUpdate
    set(value) {
        isCheckingUpdate = value
    }
