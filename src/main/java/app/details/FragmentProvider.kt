/*
 * Both classes wrap the fragment and return that same instance, unchanged, on every invoke.
 */
package app.details

class FragmentProvider(private val owner: AppDetailsFragment2) {
    operator fun invoke(): AppDetailsFragment2 {
        return owner
    }
}

class FullFragmentProvider(private val owner: AppDetailsFragment2) {
    operator fun invoke(): AppDetailsFragment2 {
        return owner
    }
}
