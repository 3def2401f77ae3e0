/*
 * Base of the load states, holding the endOfPaginationReached flag fixed at construction.
 */
package payment.coroutine;

public abstract class LoadState {
    public final boolean endOfPaginationReached;

    public LoadState(boolean endOfPaginationReached) {
        this.endOfPaginationReached = endOfPaginationReached;
    }
}
