/*
 * Load state for a load in progress. Equality and hash depend only on endOfPaginationReached, so
 * any two LoadingState values with the same flag are equal. INSTANCE is the shared value with the
 * flag false.
 */
package payment.coroutine;

public final class LoadingState extends LoadState {
    public static final LoadingState INSTANCE = new LoadingState(false);

    public LoadingState(boolean endOfPaginationReached) {
        super(endOfPaginationReached);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LoadingState) && this.endOfPaginationReached == ((LoadingState) obj).endOfPaginationReached;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.endOfPaginationReached);
    }

    @Override
    public final String toString() {
        return "Loading(endOfPaginationReached=" + this.endOfPaginationReached + ')';
    }
}
