/*
 * Bridges leanback paging adapters and fragment view models. It offers a ceiling page count, three
 * ways to watch an adapter's refresh state, and a lazy view-model factory. All three watchers read
 * adapter.loadStateFlow. observeAdapter and collectUntilChanged keep collecting until their
 * coroutine is cancelled, while collectOnce returns after the first settled refresh.
 */
package app.util

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.LoadState
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object ViewModelDelegates {
    /** Number of pages of pageSize items that count items fill, e.g. 25 items of 10 are 3 pages. */
    fun pageCount(count: Int, pageSize: Int): Int = (count + pageSize - 1) / pageSize

    /**
     * Each time the adapter's refresh settles, calls onShown with whether the adapter holds items
     * (a browse row is shown only while it has cards); suspends while the adapter is observed.
     */
    suspend fun observeAdapter(adapter: PagingDataAdapter<*>, onShown: (Any?) -> Any?) {
        // Every emission with a NotLoading refresh calls onShown again, even when only append or
        // prepend changed. The size is read fresh each time.
        adapter.loadStateFlow.collect { states ->
            if (states.refresh is LoadState.NotLoading) onShown(adapter.size() > 0)
        }
    }
    /** Once the adapter's first refresh settles, calls onLoaded once with whether the adapter holds items. */
    suspend fun collectOnce(adapter: PagingDataAdapter<*>, onLoaded: (Any?) -> Any?) {
        // first stops collecting at the first NotLoading refresh. A refresh ending in Error is not
        // NotLoading, so that case keeps the coroutine waiting.
        adapter.loadStateFlow.first { it.refresh is LoadState.NotLoading }
        // The size is read after the wait, so an empty first page passes false.
        onLoaded(adapter.size() > 0)
    }

    /** Calls onChange with whether the adapter's refresh is loading, each time that changes; suspends while observed. */
    suspend fun collectUntilChanged(adapter: PagingDataAdapter<*>, onChange: (Any?) -> Any?) {
        // distinctUntilChanged drops repeats. For example, the states Loading, Loading,
        // NotLoading, Error reach onChange only as true, then false.
        adapter.loadStateFlow.map { it.refresh is LoadState.Loading }.distinctUntilChanged().collect { onChange(it) }
    }

    /** The fragment's lazy view model (androidx createViewModelLazy) over the given store, extras and factory. */
    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras,
        factoryProducer: (() -> ViewModelProvider.Factory)?,
    ): Lazy<VM> = fragment.createViewModelLazy(viewModelClass, storeProducer, extrasProducer, factoryProducer)
}
