/*
 * Idle load state with two shared instances: COMPLETE, with endOfPaginationReached true, and
 * INCOMPLETE, with false. Equality and hash use only that flag, so new NotLoadingState(true)
 * equals COMPLETE. equals checks the class first, so it never matches a LoadingState with the same
 * flag.
 */
package payment.coroutine;

public final class NotLoadingState extends LoadState {
    public static final NotLoadingState COMPLETE = new NotLoadingState(true);
    public static final NotLoadingState INCOMPLETE = new NotLoadingState(false);

    public NotLoadingState(boolean endOfPaginationReached) {
        super(endOfPaginationReached);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof NotLoadingState) && this.endOfPaginationReached == ((NotLoadingState) obj).endOfPaginationReached;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.endOfPaginationReached);
    }

    @Override
    public final String toString() {
        return "NotLoading(endOfPaginationReached=" + this.endOfPaginationReached + ')';
    }
}
