/*
 * Shows a paged grid of transactions from a fragment-scoped view model. onViewCreated starts a
 * coroutine that submits the view model's paging data to a leanback paging adapter. It then builds
 * a grid container over a frame layout and binds it to that adapter, and starts collectors that
 * toggle the progress bar and receive page updates. All coroutines run in the view's lifecycle
 * scope, so they stop when the view is destroyed, and the item selection and click listeners do
 * nothing.
 */
package app.payment

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import app.adapters.ItemDiffCallback
import app.browse.GridContainer
import app.channel.ProductViewModel
import app.databinding.ImageItemBinding
import app.databinding.ProgressLayoutBinding
import app.ui.rows.CardPresenter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.util.ViewModelDelegates
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TransactionsFragment : BaseFragment() {

    private lateinit var transactionsFragmentBinding: ProgressLayoutBinding
    private var fragmentBinding: ImageItemBinding? = null
    private lateinit var mGridContainer: GridContainer
    /**
     * Created with the fragment, so it survives view recreation; the observer classes reach it
     * through the fragment.
     */
    val adapter = PagingDataAdapter<Any>(CardPresenter(12), ItemDiffCallback(9))
    val transactionViewModel: ProductViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        fragmentBinding = ImageItemBinding.inflate(inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the returned root is attached by the fragment manager.
        transactionsFragmentBinding = ProgressLayoutBinding.inflate(inflater, null, false)
        return transactionsFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.mGridContainer = GridContainer()
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveTransactionsState(this@TransactionsFragment).run()
        }
        // The adapter's size is used as the span count.
        val spanCount = adapter.size()
        val container = transactionsFragmentBinding.frameLayout
        val gridContainer = this.mGridContainer
        gridContainer.configure(GridContainer.Config(spanCount, 1, false, true))
        // The view holder is created against the frame layout and added to it before bind and
        // bindAdapter run.
        val viewHolder = gridContainer.presenter?.onCreateViewHolder(container)
        gridContainer.viewHolder = viewHolder
        container.addView(viewHolder?.view)
        gridContainer.bind()
        // The grid shows the adapter's transactions; the progress bar shows while their first page loads.
        gridContainer.bindAdapter(adapter)
        viewLifecycleOwner.lifecycleScope.launch {
            // The progress bar is visible only when the collected value is exactly true; false or
            // null hide it.
            ViewModelDelegates.collectUntilChanged(adapter) { transactionsFragmentBinding.progressBar.isVisible = it == true }
        }
        // The same no-op click listener is set on the container and on its presenter.
        gridContainer.selectionListener = OnItemViewSelectedListener { _, _, _, _ -> }
        val clickListener = OnItemViewClickedListener { _, _, _, _ -> }
        gridContainer.clickListener = clickListener
        gridContainer.presenter?.onItemViewClickedListener = clickListener
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveTransactionsEvents(this@TransactionsFragment).run()
        }
    }
}
