/*
 * Turns ListItem cards into paged leanback rows, then watches all rows' load states together. For
 * each AppItem, AdItem or SectionItem it builds a PagingDataAdapter inside a ListRow and launches
 * two coroutines on scope. One feeds card.apps into the adapter. The other passes the adapter and
 * row to ViewModelDelegates.observeAdapter with a BooleanCallback. Each adapter's loadStateFlow is
 * gathered and combined so StateBlock sees every row's state at once.
 */
package app.browse

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.adapters.ItemDiffCallback
import app.model.AppItem
import app.model.AdItem
import app.model.ListItem
import app.model.SectionItem
import app.util.ViewModelDelegates
import app.ui.rows.CardPresenter
import ir.zenvovel.store.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class ItemsProcessor(
    private val fragment: CollectionBrowseFragment,
    private val scope: CoroutineScope
) {
    /**
     * Collects the combined flow in the caller's coroutine, while the per-row work runs in
     * coroutines launched on scope.
     */
    suspend fun process(items: List<ListItem>) {
        // Stays empty when items is empty or holds none of the three types; combine then emits
        // nothing and StateBlock is never called.
        val flowWrapperList = mutableListOf<Flow<Any>>()

        // index is passed to each header and BooleanCallback, so a row keeps its position in the
        // list even when its items arrive later than other rows.
        items.forEachIndexed { index, card ->
            when (card) {
                is AppItem -> {
                    // Each item type gets its own presenter and diff-callback arguments. The last
                    // BooleanCallback argument also differs per type: 1 for AppItem, 0 for
                    // AdItem, 2 for SectionItem.
                    val presenter = CardPresenter(6)

                    val adapter = PagingDataAdapter(presenter, ItemDiffCallback(2))

                    // The header id is the list index, but the ListRow id comes from card.id. For
                    // items [AppItem, unmatched item, SectionItem], the headers get ids 0 and 2,
                    // because an unmatched item still advances the index.
                    val headerProcessor = HeaderItem(index.toLong(), card.title)

                    val binding = ListRow(card.id.toLong(), headerProcessor , adapter)

                    scope.launch {
                        // collectLatest cancels a pending submitData when card.apps emits newer
                        // paging data, so only the latest data is submitted.
                        card.apps.collectLatest { appCards ->
                            adapter.submitData(appCards)
                        }
                    }

                    scope.launch {
                        ViewModelDelegates.observeAdapter(adapter, BooleanCallback(
                            fragment,
                            binding,
                            index,
                            1
                        ))                                    }

                    // After the loop, combine waits for every flow's first emission and then
                    // yields the latest states in item order. distinctUntilChanged drops repeated
                    // lists, and collectLatest cancels an unfinished StateBlock.handle when a
                    // newer list arrives.
                    flowWrapperList.add(adapter.loadStateFlow)
                }
                is AdItem -> {
                    val presenter = CardPresenter(5)

                    val adapter = PagingDataAdapter(presenter, ItemDiffCallback(1))

                    // Ad (banner) rows get no header, so the ListRow receives null here.
                    val headerProcessor = null
                    
                    val binding = ListRow(card.id.toLong(), headerProcessor , adapter)

                    scope.launch {
                        card.apps.collectLatest { bannerCards ->
                            adapter.submitData(bannerCards)
                        }
                    }

                    scope.launch {
                        ViewModelDelegates.observeAdapter(adapter, BooleanCallback(
                            fragment,
                            binding,
                            index,
                            0
                        ))
                    }

                    flowWrapperList.add(adapter.loadStateFlow)
                }
                is SectionItem -> {
                    val presenter = CardPresenter(4)

                    val adapter = PagingDataAdapter(presenter, ItemDiffCallback(3))

                    // Section rows take their header text from the podcasts string, not from the
                    // card.
                    val headerProcessor = HeaderItem(index.toLong(), fragment.getString(R.string.podcasts))

                    val binding = ListRow(card.id.toLong(), headerProcessor , adapter)

                    scope.launch {
                        card.apps.collectLatest { sectionCards ->
                            adapter.submitData(sectionCards)
                        }
                    }

                    scope.launch {
                        ViewModelDelegates.observeAdapter(adapter, BooleanCallback(
                            fragment,
                            binding,
                            index,
                            2
                        ))                    }

                    flowWrapperList.add(adapter.loadStateFlow)
                }
            }
        }

        // زمان ادغام Flow
        combine(flowWrapperList) { states -> states.toList() }
            .distinctUntilChanged()
            .collectLatest { states -> StateBlock(fragment).handle(states) }
    }
}
