/*
 * Runs as a suspending function on a given scope. It takes the fragment's state holder and narrows
 * the store's state source with a StateSelector. It then collects the selected values with a
 * StateCollector that receives the holder and a callback built around the fragment.
 */
package app.payment

import androidx.leanback.widget.Q0_2
import app.collector.StateCollector
import app.coroutines.Scope
import app.flow.StateCallback
import app.flow.StateSource
import app.flowops.StateFlows
import app.selector.StateSelector
import app.store.StateStore

/** Collects the state source kept in the fragment's holder with a [StateCollector]. */
class StateObserverCoroutine(val fragment: ChoicePageFragment) : suspend (Scope) -> Unit {

    override suspend fun invoke(scope: Scope) {
        val holder: Q0_2 = fragment.stateHolder
        val callback = StateCallback(fragment, 8)
        StateFlows.select((holder.d as StateStore).stateSource as StateSource, StateSelector(3))
            .collect(StateCollector(5, holder, callback))
    }
}
