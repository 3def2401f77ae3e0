/*
 * Clears a context wrapper's two inflaters when the observed lifecycle reaches ON_DESTROY, so the
 * wrapper stops holding inflaters of a destroyed owner.
 */
package app.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.di.HiltContextWrapper

/**
 * Observer of an injected fragment's lifecycle for its context wrapper (kind 4): when the fragment
 * is destroyed, the wrapper lets go of its inflaters, as Hilt's fragment context wrapper does.
 */
class ContextObserver(val wrapper: HiltContextWrapper, val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other event is ignored, and kind is never read here.
        if (event == Lifecycle.Event.ON_DESTROY) {
            wrapper.baseInflater = null
            wrapper.clonedInflater = null
        }
    }
}
