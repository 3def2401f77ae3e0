package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TransactionsFragment : BaseFragment() {

    private lateinit var transactionsFragmentBinding: TransactionsFragmentBinding
    private var fragmentBinding: RowContentBinding? = null
    private lateinit var mGridContainer: GridContainer
    val adapter = androidx.leanback.widget.Q0_2(CardPresenter(12), ItemDiffCallback(9))
    private val transactionViewModel: ProductViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated in onCreate with no parent, and never attached in this class.
        val inflater = LayoutInflater.from(context)
        fragmentBinding = RowContentBinding.inflate(inflater, null, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        transactionsFragmentBinding = TransactionsFragmentBinding.inflate(inflater, null, false)
        return transactionsFragmentBinding.root
    }

    /**
     * Sets up the grid and collects the adapter's state and events in the view lifecycle scope, so
     * both stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.mGridContainer = GridContainer()
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveTransactionsState(this@TransactionsFragment).run()
        }
        // The adapter's k() value is used as the span count.
        val spanCount = adapter.k()
        val container = transactionsFragmentBinding.transactionsContainer
        val gridContainer = this.mGridContainer
        gridContainer.setSpan(ItemSpan(spanCount, 1, false, true))
        // The view holder is null when the factory is not a d1_2, so the view added below and the
        // item bridge are then null as well.
        val viewHolder = (gridContainer.layoutManagerFactory as androidx.leanback.widget.d1_2?)?.d(container)
        gridContainer.itemBridge = viewHolder
        container.addView(viewHolder?.a)
        gridContainer.prepare()
        gridContainer.listener = { }
        val clickListener = ServiceFactory { }
        // The same listener instance is given both to the container and to the factory.
        gridContainer.adapterFactory = clickListener
        (gridContainer.layoutManagerFactory as androidx.leanback.widget.d1_2?)?.f = clickListener
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveTransactionsEvents(this@TransactionsFragment).run()
        }
    }
}
