package payment.coroutine;

/**
 * Pairs an update callback with an isLocal flag; both are fixed at construction.
 */
public final class ItemUpdate {
    public final boolean isLocal;
    public final androidx.recyclerview.widget.m_2 updateCallback;

    public ItemUpdate(androidx.recyclerview.widget.m_2 updateCallback, boolean isLocal) {
        this.updateCallback = updateCallback;
        this.isLocal = isLocal;
    }
}
