package app.browse

import androidx.leanback.widget.N_2
import androidx.leanback.widget.Q0_2
import app.adapters.ItemDiffCallback
import app.model.AppItem
import app.model.BannerItem
import app.model.ItemModel
import app.model.SectionItem
import app.paging.ViewModelDelegates
import app.rows.ItemBinding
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
     * Suspends until the combined collection below ends. The per-row coroutines are launched in
     * scope, so they outlive this call and stop only when scope is cancelled.
     */
    suspend fun process(items: List<ItemModel>) {
        val flowWrapperList = mutableListOf<Flow<Any>>()

        // index is passed to each header and UpdatesFragment, so a row keeps its position in the
        // list even when its items arrive later than other rows.
        items.forEachIndexed { index, card ->
            when (card) {
                is AppItem -> {
                    // Each item type gets its own presenter and diff-callback arguments. The last
                    // UpdatesFragment argument also differs per type: 1 for AppItem, 0 for
                    // BannerItem, 2 for SectionItem.
                    val presenter = CardPresenter(6)

                    val adapter = Q0_2(presenter, ItemDiffCallback(2))

                    val headerProcessor = N_2(index,card.title)

                    val binding = ItemBinding(card.label, headerProcessor , adapter)

                    // collectLatest cancels a pending adapter update when a newer list arrives, so
                    // only the most recent list is applied.
                    scope.launch {
                        card.items.collectLatest { appCards ->
                            adapter.q(appCards)
                        }
                    }

                    scope.launch {
                        ViewModelDelegates.observeAdapter(adapter, UpdatesFragment(
                            fragment,
                            binding,
                            index,
                            1
                        ))                                    }

                    // The order of flowWrapperList matches the order of items, so position i in
                    // the combined list belongs to the row at index i.
                    flowWrapperList.add(adapter.d.h)
                }
                is BannerItem -> {
                    val presenter = CardPresenter(5)

                    val adapter = Q0_2(presenter, ItemDiffCallback(1))

                    // Banner rows get no header, so ItemBinding receives null here.
                    val headerProcessor = null
                    
                    val binding = ItemBinding(card.label, headerProcessor , adapter)

                    scope.launch {
                        card.items.collectLatest { bannerCards ->
                            adapter.q(bannerCards)
                        }
                    }

                    scope.launch {
                        ViewModelDelegates.observeAdapter(adapter, UpdatesFragment(
                            fragment,
                            binding,
                            index,
                            0
                        ))
                    }

                    flowWrapperList.add(adapter.d.h)
                }
                is SectionItem -> {
                    val presenter = CardPresenter(4)

                    val adapter = Q0_2(presenter, ItemDiffCallback(3))

                    // Section rows take their header from a string resource, not from card.title.
                    val headerProcessor = N_2(index, fragment.getString(R.string.podcasts))

                    val binding = ItemBinding(card.label, headerProcessor , adapter)

                    scope.launch {
                        card.items.collectLatest { sectionCards ->
                            adapter.q(sectionCards)
                        }
                    }

                    scope.launch {
                        ViewModelDelegates.observeAdapter(adapter, UpdatesFragment(
                            fragment,
                            binding,
                            index,
                            2
                        ))                    }

                    flowWrapperList.add(adapter.d.h)
                }
            }
        }

        // زمان ادغام Flow
        combine(flowWrapperList) { states -> states.toList() }
            .distinctUntilChanged()
            .collectLatest { states -> StateBlock(fragment).handle(states) }
    }
}
