/*
 * Failed load state that carries its exception and is always built with endOfPaginationReached
 * false.
 */
package payment.coroutine;

public final class ErrorLoadState extends LoadState {
    public final Exception error;

    public ErrorLoadState(Exception error) {
        super(false);
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality needs the same class, the same flag and equal errors. Exceptions that do not
        // override equals compare by identity, so two separate but alike exceptions are not equal.
        // A null error makes equals and hashCode throw.
        return (obj instanceof ErrorLoadState) && this.endOfPaginationReached == ((ErrorLoadState) obj).endOfPaginationReached && this.error.equals(((ErrorLoadState) obj).error);
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode() + Boolean.hashCode(this.endOfPaginationReached);
    }

    @Override
    public final String toString() {
        return "Error(endOfPaginationReached=" + this.endOfPaginationReached + ", error=" + this.error + ')';
    }
}
