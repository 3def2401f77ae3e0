/*
 * Stand-in for androidx.leanback.paging.PagingDataAdapter (leanback-paging is not served): a
 * leanback ObjectAdapter that shows paging-common's PagingData through its PagingDataPresenter,
 * with the members that the app calls.
 */
package androidx.leanback.paging

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class PagingDataAdapter<T : Any> : ObjectAdapter {

    private val diffCallback: DiffUtil.ItemCallback<T>

    constructor(presenter: Presenter, diffCallback: DiffUtil.ItemCallback<T>) : super(presenter) {
        this.diffCallback = diffCallback
    }

    constructor(selector: PresenterSelector, diffCallback: DiffUtil.ItemCallback<T>) : super(selector) {
        this.diffCallback = diffCallback
    }

    private val updates = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
        override fun onChanged(position: Int, count: Int, payload: Any?) =
            notifyItemRangeChanged(position, count, payload)
    }

    private val pages = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            when (event) {
                is PagingDataEvent.Refresh -> {
                    val old = event.previousList
                    val new = event.newList
                    if (old.placeholdersBefore + old.placeholdersAfter + new.placeholdersBefore + new.placeholdersAfter != 0) {
                        notifyChanged()
                        return
                    }
                    DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                        override fun getOldListSize() = old.dataCount
                        override fun getNewListSize() = new.dataCount
                        override fun areItemsTheSame(o: Int, n: Int) =
                            diffCallback.areItemsTheSame(old.getItem(o), new.getItem(n))
                        override fun areContentsTheSame(o: Int, n: Int) =
                            diffCallback.areContentsTheSame(old.getItem(o), new.getItem(n))
                        override fun getChangePayload(o: Int, n: Int) =
                            diffCallback.getChangePayload(old.getItem(o), new.getItem(n))
                    }).dispatchUpdatesTo(updates)
                }
                // Pages added or dropped at either end also move the placeholders around them.
                else -> notifyChanged()
            }
        }
    }

    /** Shows the pages of [pagingData]; suspends while it is the data shown. */
    suspend fun submitData(pagingData: PagingData<T>) = pages.collectFrom(pagingData)

    val loadStateFlow: Flow<CombinedLoadStates> get() = pages.loadStateFlow.filterNotNull()

    /** Emits each time the shown pages change. */
    val onPagesUpdatedFlow: Flow<Unit> get() = pages.onPagesUpdatedFlow

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = pages.addLoadStateListener(listener)

    override fun size(): Int = pages.size

    override fun get(position: Int): Any? = pages[position]
}
