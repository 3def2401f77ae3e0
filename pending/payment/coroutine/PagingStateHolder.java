/*
 * Pairs a suspend lock from SuspendLocks.create with a PagingStateStore built from the given
 * config, both fixed at construction.
 */
package payment.coroutine;

import app.sync.SuspendLock;
import app.sync.SuspendLocks;

public final class PagingStateHolder {
    public final SuspendLock dispatcher = SuspendLocks.create();
    public final PagingStateStore stateHolder;

    public PagingStateHolder(androidx.recyclerview.widget.p_2 config) {
        this.stateHolder = new PagingStateStore(config);
    }
}
