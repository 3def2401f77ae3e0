/*
 * Holds creation extras that can be cleared. While owner is null, isInvalid reports true.
 */
package app.wrapper

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Hilt's saved-state handle holder of an injected activity: it keeps the activity's view-model
 * creation extras (owner) until the activity is destroyed.
 */
class ObjectBridge(var owner: CreationExtras?) {
    fun isInvalid(): Boolean = owner == null
}
