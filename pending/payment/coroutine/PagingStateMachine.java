/*
 * Tracks the refresh, prepend and append load states, merging currentStates with the optional
 * overrideStates through computeState. Callers set those two fields and then call updateStates.
 * That method recomputes all three states and, only when dispatchEnabled is true, wraps them
 * together with both source sets in a CombinedLoadStates snapshot. Each snapshot is written to
 * stateFlow first and then passed to every listener.
 */
package payment.coroutine;

import app.browse.FlowWrapper;
import app.flow.StateFlows;
import app.flow.ValueFlow;
import app.functions.ValueCallback;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PagingStateMachine {
    public boolean dispatchEnabled;
    public LoadStates overrideStates;
    /**
     * Copy-on-write list, so a listener that is added or removed while updateStates loops is not
     * seen by that pass.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public LoadState refreshState = NotLoadingState.INCOMPLETE;
    public LoadState prependState = NotLoadingState.INCOMPLETE;
    public LoadState appendState = NotLoadingState.INCOMPLETE;
    public LoadStates currentStates = LoadStates.UNDEFINED;
    /**
     * Starts at null, so readers see null until the first snapshot is dispatched.
     */
    public final ValueFlow stateFlow = StateFlows.create(null);
    public final FlowWrapper stateFlowReader = new FlowWrapper(stateFlow, 3);

    // Keeps a pending loading state unless the override has settled or failed.
    public static LoadState computeState(LoadState loadState, LoadState loadState2, LoadState loadState3, LoadState loadState4) {
        // With no override, the current value is returned. Otherwise, for example, a previous
        // Loading with current refresh Loading and override NotLoading keeps Loading. If the
        // current refresh were NotLoading, or the override were an ErrorLoadState, the override
        // would win.
        return loadState4 == null ? loadState3 : (!(loadState instanceof LoadingState) || ((loadState2 instanceof NotLoadingState) && (loadState4 instanceof NotLoadingState)) || (loadState4 instanceof ErrorLoadState)) ? loadState4 : loadState;
    }

    public final void updateStates() {
        CombinedLoadStates combinedLoadStates;
        LoadStates loadStates = this.overrideStates;
        LoadStates loadStates2 = this.currentStates;
        LoadState current = loadStates2.refresh;
        // For refresh, the current refresh state is passed both as the gate and as the fallback
        // value.
        this.refreshState = computeState(this.refreshState, current, current, loadStates == null ? null : loadStates.refresh);
        LoadStates loadStates3 = this.overrideStates;
        LoadStates loadStates4 = this.currentStates;
        LoadState current1 = loadStates4.refresh;
        LoadState current2 = loadStates4.prepend;
        // Prepend, like append below, is gated on the current refresh state rather than on its own
        // current state.
        this.prependState = computeState(this.prependState, current1, current2, loadStates3 == null ? null : loadStates3.prepend);
        LoadStates loadStates5 = this.overrideStates;
        LoadStates loadStates6 = this.currentStates;
        LoadState current3 = loadStates6.refresh;
        LoadState current4 = loadStates6.append;
        this.appendState = computeState(this.appendState, current3, current4, loadStates5 == null ? null : loadStates5.append);
        // With dispatch off, the three fields still change, but nothing is published.
        if (this.dispatchEnabled) {
            CombinedLoadStates snapshot = new CombinedLoadStates(this.refreshState, this.prependState, this.appendState, this.currentStates, this.overrideStates);
            combinedLoadStates = snapshot;
        } else {
            combinedLoadStates = null;
        }
        if (combinedLoadStates != null) {
            this.stateFlow.setValue(combinedLoadStates);
            CopyOnWriteArrayList listeners = this.listeners;
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ValueCallback callback = (ValueCallback) iterator.next();
                callback.invoke(combinedLoadStates);
            }
        }
    }
}
