/*
 * Shows supplier subscription products as a paged grid and opens a detail page when a product card
 * is clicked. onCreate sets up a four-column presenter and prepares the entrance transition.
 * onViewCreated binds the fragment-held adapter, drives the layout's progress bar from the refresh
 * state, starts the transition after the first completed refresh and logs a page-view event to two
 * analytics sinks.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import app.adapters.ItemDiffCallback
import app.channel.ProductViewModel
import app.purchase.PaymentCallingSource
import app.ui.rows.CardPresenter
import app.ui.rows.GridLayoutPresenter
import di.LazyFactory
import io.appmetrica.analytics.AppMetrica
import ir.zenvovel.store.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SuppliersSubscriptionsFragment : BaseGridFragment() {

    var progressBar: ProgressBar? = null
    val viewModel by viewModels<ProductViewModel>()
    private val adapter = PagingDataAdapter(CardPresenter(11), ItemDiffCallback(8))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The built-in progress manager is turned off; the layout's progress_bar, driven by the
        // load state listener below, is shown instead.
        progressBarManager.disableProgressBar()
        gridPresenter = GridLayoutPresenter(2, 1, false).apply {
            shadowEnabled = false
            numberOfColumns = 4
        }
        // The entrance transition is prepared here; it starts once the first page has loaded.
        prepareEntranceTransition()
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progress_bar)
        setAdapter(adapter)
        // Only refresh shows the bar, and appending more pages leaves it hidden; if the layout has
        // no progress_bar view, progressBar is null and this does nothing.
        adapter.addLoadStateListener { loadStates ->
            progressBar?.isVisible = loadStates.refresh is LoadState.Loading
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // first returns on the first refresh state that is NotLoading, and the coroutine then
            // ends, so the transition starts at most once per view; an Error refresh never
            // matches, so after a failed first load the transition is not started.
            adapter.loadStateFlow.first { it.refresh is LoadState.NotLoading }
            startEntranceTransition()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest lets newer paging data cancel a submitData of the older data that has
            // not finished.
            viewModel.getSuppliersSubscriptions().collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
        setOnItemViewClickedListener(OnItemViewClickedListener { _, item, _, _ ->
            if (item is ProductItem) {
                findNavController().navigate(R.id.action_suppliersSubscriptionsFragment_to_supplierDetailsPageFragment,
                    bundleOf(
                        "product_info" to item.product
                    )
                )
            }
        })
        gridPresenter?.onItemViewSelectedListener = OnItemViewSelectedListener { _, _, _, _ -> }
        // Runs on each view creation, so the event is sent again whenever the view is rebuilt
        // after a return from the back stack.
        LazyFactory.getAnalytics().logEvent("suppliers_subscriptions_page_view", bundleOf("title" to "suppliers_subscriptions_page"))
        AppMetrica.reportEvent("suppliers_subscriptions_page_view", mapOf("title" to "suppliers_subscriptions_page"))
    }

    companion object {
        init {
            // The navigation graph's action: a supplier's card opens the store checkout of its plans
            // (PaymentActivity), from the supplier subscriptions.
            NavController.activities[R.id.action_suppliersSubscriptionsFragment_to_supplierDetailsPageFragment] =
                "netstore://plans/{product_info}?calling_source=${PaymentCallingSource.SUPPLIER_SUBSCRIPTION.sourceCode}"
        }
    }
}
