/*
 * Pairs a RecyclerView ListUpdateCallback with an isLocal flag, both fixed at construction.
 */
package payment.coroutine;

public final class ItemUpdate {
    public final boolean isLocal;
    public final androidx.recyclerview.widget.ListUpdateCallback updateCallback;

    public ItemUpdate(androidx.recyclerview.widget.ListUpdateCallback updateCallback, boolean isLocal) {
        this.updateCallback = updateCallback;
        this.isLocal = isLocal;
    }
}
