/*
 * Shows a paged grid of purchases inside a progress frame and sets up Hilt injection by hand.
 * Attaching wraps the host context in a HiltContextWrapper, and the first attach fetches the
 * generated component once; getContext and the layout inflater then hand out that wrapper, so
 * views inflated later see it. onViewCreated builds the GridContainer, adds its view holder to the
 * frame and launches two coroutines in the view lifecycle scope. PurchasesVisibilityCallback later
 * reads purchasesListBinding, mGridContainer and purchasesFragmentEmptyStateBinding, so these
 * lateinit fields must be set first, or the read throws UninitializedPropertyAccessException.
 */
package app.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.browse.GridContainer
import app.codec.ReedSolomonDecoder
import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.di.HiltComponentManager
import app.di.HiltContextWrapper
import app.adapters.ItemDiffCallback
import app.channel.ProductViewModel
import app.databinding.ImageItemBinding
import app.databinding.ProgressFrameBinding
import androidx.leanback.widget.OnItemViewClickedListener
import app.locale.LocaleProvider
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.ui.rows.CardPresenter

class PurchasesFragment : Fragment(), GeneratedComponentManager<Any> {

    private var contextWrapper: HiltContextWrapper? = null
    /**
     * Set together with contextWrapper; while false, getContext returns null once the fragment has
     * no host context.
     */
    private var disableGetContextFix = false
    @Volatile
    private var componentManager: HiltComponentManager? = null
    private val componentManagerLock: Any = Object()
    /**
     * Makes the entry-point lookup run once, since the androidx onAttach(Context) can also call
     * onAttach(Activity) for the same attach.
     */
    private var injected = false
    lateinit var purchasesListBinding: ProgressFrameBinding
    lateinit var purchasesFragmentEmptyStateBinding: ImageItemBinding
    lateinit var mGridContainer: GridContainer
    /**
     * Belongs to the fragment rather than the view, so it outlives view recreation; the grid binds
     * it only when the mode-1 callback gets true.
     */
    val adapter: PagingDataAdapter<Any> = PagingDataAdapter(
        CardPresenter(12), ItemDiffCallback(5)
    )

    val viewModel: ProductViewModel by viewModels()

    /**
     * Creates the wrapper on first need only; later calls keep the first context, which
     * onAttach(Activity) checks against any new host.
     */
    private fun ensureComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = HiltContextWrapper(super.getContext(), this)
            disableGetContextFix = com.bumptech.glide.e_2.p(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        // A wrapper left from an earlier attach must unwrap to this same activity, otherwise
        // checkState fails with LOG_MSG.
        Preconditions.checkState(
            contextWrapper == null || HiltComponentManager.unwrapContext(contextWrapper) === activity, LOG_MSG)
        ensureComponentContext()
        if (!injected) {
            injected = true
            // The cast throws ClassCastException if the component is not a
            // PurchasesFragmentEntryPoint; its result is not kept.
            generatedComponent() as PurchasesFragmentEntryPoint
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as PurchasesFragmentEntryPoint
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context is the overridden getContext, so the empty-state views are inflated through the
        // Hilt wrapper, with no parent, until the visibility callback adds them to the frame.
        val inflater = LayoutInflater.from(context)
        purchasesFragmentEmptyStateBinding = ImageItemBinding.inflate(inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The single-argument view binding inflate uses no parent, so the fragment manager
        // attaches the returned root.
        val binding = ProgressFrameBinding.inflate(inflater)
        purchasesListBinding = binding
        return purchasesListBinding.root
    }

    // Clones the inflater into this fragment's Hilt context wrapper.
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val superInflater = super.onGetLayoutInflater(savedInstanceState)
        val hiltContextWrapper = HiltContextWrapper(superInflater, this)
        return superInflater.cloneInContext(hiltContextWrapper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mGridContainer = GridContainer()
        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { CreditListLoadJob(this@PurchasesFragment).load() }
        // Read once here, so the grid is configured with the adapter size at view creation; later
        // changes to the adapter do not update this value.
        val itemsHorizontal = adapter.size()
        val itemsCount = itemsHorizontal
        val containerGrid = purchasesListBinding.frameLayout
        val dataGrid = GridContainer.Config(itemsCount,1,false,true)
        // Must come before reading presenter, because the view holder added to the frame is
        // created from it.
        mGridContainer.configure(dataGrid)
        val presenter = mGridContainer.presenter
        val viewHolder = presenter?.onCreateViewHolder(containerGrid)
        mGridContainer.viewHolder = viewHolder
        containerGrid.addView(viewHolder?.view)
        mGridContainer.bind()
        mGridContainer.selectionListener = ReedSolomonDecoder(this, 23)
        mGridContainer.clickListener = OnItemViewClickedListener { _, _, _, _ ->
        }
        // The listener is stored on the container and then copied to the presenter; replacing it
        // later needs this copy repeated.
        mGridContainer.presenter?.onItemViewClickedListener = mGridContainer.clickListener
        viewLifecycleOwner.lifecycleScope.launch { PurchasesItemsCollector(this@PurchasesFragment).collect() }
    }

    /**
     * Double-checked locking: only the first caller creates the HiltComponentManager, and once it
     * exists later calls skip the lock.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val superFactory = super.defaultViewModelProviderFactory
            // Wraps the default factory, so view models from viewModels() are built through
            // LocaleProvider.withLocale.
            return LocaleProvider.withLocale(this,superFactory)
        }


    override fun getContext(): Context? {
        // When super.getContext is null, the result is null unless disableGetContextFix is set;
        // otherwise the wrapper, created on demand, is returned.
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            ensureComponentContext()
            contextWrapper
        }
    }

    companion object {
        const val LOG_MSG = "onAttach called multiple times with different Context! Hilt Fragments" +
                " should not be retained."
    }

}
