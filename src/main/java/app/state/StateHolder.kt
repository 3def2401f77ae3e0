/*
 * needsExtras stays true while extras is null, including after extras is reset to null.
 */
package app.state

import androidx.lifecycle.viewmodel.CreationExtras

/** An activity's view-model creation extras, kept for its retained component until they are set. */
class StateHolder {
    @JvmField
    var extras: CreationExtras? = null

    fun needsExtras(): Boolean = extras == null
}
