/*
 * A no-argument function that reruns the fragment's setupListeners; kind is stored but never read.
 */
package app.browse

/**
 * The retry of the internet-problem dialog that CollectionBrowseFragment shows: loads the
 * collection again. Kind 0 is the fragment's only kind.
 */
class RetryCallback(val fragment: CollectionBrowseFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.setupListeners()
    }
}
