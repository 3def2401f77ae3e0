/*
 * Builds a browse screen for one collection. setupHeaders fills the screen with placeholder rows
 * whose layout depends on the collection id. setupListeners starts loading the collection through
 * either the signed-in or the public view model, then installs the row presenters. Each view model
 * is created on first access from its own lazily resolved owner. onCreate observes an app-update
 * result and collects redirects for the fragment's lifetime, and onResume reapplies the header
 * alignment. The collection id comes from this fragment's arguments, or from its parent's when it
 * has none.
 */
package app.browse

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.browse.ActionLambda
import app.preferences.FeatureFlags
import app.session.LoginStatus
import app.channel.FetchAppUpdate
import app.channel.processSearchResults
import app.channel.PublicStoreViewModel
import app.channel.StoreViewModel
import app.channel.UpdateViewModel
import app.common.RequestContext
import app.channel.loadCollection
import app.browse.ContentAction
import app.compat.PresenterSelectorSet
import app.tabs.TabType
import app.compat2.CompatHelper
import app.sqlite.ProviderLambda
import app.tabs.ChannelTabRow
import androidx.leanback.widget.ListRowPresenter as CollectionRowPresenter
import ir.zenvovel.store.R
import kotlinx.coroutines.launch
import ui.dialog.InternetProblemDialogFragment

open class CollectionBrowseFragment : HiltBrowseFragment() {

    /**
     * Read only in onResume, so a change here takes effect at the next resume.
     */
    @JvmField
    var useCompactLayout = false

    /** The sign-in action (ActionLambda kind 5) that setupContent hands to the rows. */
    var rowsAdapterListener: (() -> Any?)? = null

    val authViewModel: StoreViewModel by run {
        // Both the store and the creation extras below come from this one owner, resolved on first
        // use without locking; OwnerStoreSupplier returns the store for even index 2 and the
        // extras for odd index 3.
        val owner = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(OwnerProducer(this, 1), 3))
        createViewModelLazy(
            StoreViewModel::class,
            OwnerStoreSupplier(owner, 2),
            OwnerStoreSupplier(owner, 3),
            FactoryProducer(this, owner, 2),
        )
    }
    val collectionViewModel: UpdateViewModel by run {
        // Same pattern as authViewModel: index 4 supplies the store and index 5 the extras.
        val owner = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(OwnerProducer(this, 2), 4))
        createViewModelLazy(
            UpdateViewModel::class,
            OwnerStoreSupplier(owner, 4),
            OwnerStoreSupplier(owner, 5),
            FactoryProducer(this, owner, 0),
        )
    }
    val browseViewModel: PublicStoreViewModel by run {
        // Same pattern: index 0 supplies the store and index 1 the extras.
        val owner = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(OwnerProducer(this, 0), 2))
        createViewModelLazy(
            PublicStoreViewModel::class,
            OwnerStoreSupplier(owner, 0),
            OwnerStoreSupplier(owner, 1),
            FactoryProducer(this, owner, 1),
        )
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val collectionViewModel = collectionViewModel
        // onCreate runs before the view exists, so both follow the fragment's own lifecycle.
        liveData { FetchAppUpdate(this, collectionViewModel) }.observe(
            this,
            ObserverAdapter(0, ResultHandler(this, 0))
        )
        // Launched on the fragment's scope, so the redirect collection stops when the fragment is
        // destroyed.
        lifecycleScope.launch { RedirectObserver(this@CollectionBrowseFragment).observe(this) }
    }

    final override fun onResume() {
        super.onResume()
        // Recomputed on every resume; when rowsSupportFragment is null the alignment is skipped.
        val dimensionPixelSize = if (useCompactLayout) {
            resources.getDimensionPixelSize(R.dimen.header_padding_compact)
        } else {
            resources.getDimensionPixelSize(R.dimen.header_padding)
        }
        rowsSupportFragment?.setAlignment(dimensionPixelSize)
    }

    final override fun setupHeaders() {
        val listRowArrayObjectAdapter = ArrayObjectAdapter(CollectionRowPresenter(2))
        val mainTabRow = ChannelTabRow(tabType = TabType.MAIN, showText = false, isFirstTab = true)
        val mainTabRow2 = ChannelTabRow(tabType = TabType.MAIN, showText = false, isFirstTab = false)
        val zombieLambda = ItemPresenterSelector(mainTabRow, mainTabRow2)
        val arrayObjectAdapter2 = ArrayObjectAdapter(zombieLambda)
        val arrayObjectAdapter3 = ArrayObjectAdapter(ChannelTabRow(tabType = TabType.AD, showText = false))
        arrayObjectAdapter2.addAll(0, CompatHelper.createItemList(4))
        arrayObjectAdapter3.addAll(0, CompatHelper.createItemList(4))
        // Id 42 gives a single row. Id 108 gives the AD row followed by listRow added twice, so
        // three entries. Any other id gives the main row followed by listRow twice, also three
        // entries.
        if (collectionId == 42) {
            listRowArrayObjectAdapter.add(ListRow(arrayObjectAdapter2))
        } else {
            val arrayObjectAdapter = ArrayObjectAdapter(zombieLambda)
            arrayObjectAdapter.addAll(0, CompatHelper.createItemList(4))
            if (collectionId == 108) {
                listRowArrayObjectAdapter.add(ListRow(arrayObjectAdapter3))
            } else {
                listRowArrayObjectAdapter.add(ListRow(arrayObjectAdapter2))
            }
            val listRow = ListRow(arrayObjectAdapter)
            listRowArrayObjectAdapter.add(listRow)
            listRowArrayObjectAdapter.add(listRow)
        }
        adapter = listRowArrayObjectAdapter
    }

    final override fun setupListeners() {
        // The chosen branch decides which view model receives the collection data.
        if (FeatureFlags.isLoggedIn()) {
            authViewModel.loadCollection(collectionId, RequestContext.current())
        } else {
            val browseViewModel = browseViewModel
            val collectionId = collectionId
            // Launched in the view model's scope, so the load is tied to the view model's lifetime
            // rather than the fragment's; the locals fix the id before the coroutine starts.
            browseViewModel.viewModelScope.launch { browseViewModel.processSearchResults(collectionId) }
        }
        // setupPresenters reads viewLifecycleOwner, so this call requires the fragment's view to
        // exist.
        setupPresenters()
    }

    /**
     * With no arguments this falls back to LOGGED_IN. When arguments exist but lack "AUTH",
     * Bundle.getInt yields 0.
     */
    final override fun authStatus(): Int =
        arguments?.getInt("AUTH") ?: LoginStatus.LOGGED_IN.getStatus()

    final override fun onDeferredResume() {
        val activity = activity
        if (activity != null) {
            // Finishing and then starting the same intent recreates the activity; when the
            // fragment is detached and the activity is null, nothing happens.
            activity.finish()
            startActivity(activity.intent)
        }
    }

    override fun setupContent() {
        onItemViewClickedListener = ContentAction(this, 0)
        rowsAdapterListener = ActionLambda(this, 5)
    }

    // Falls back to the parent fragment's arguments when this fragment has none.
    val collectionId: Int
        get() {
            val args = arguments
            // Non-null arguments win even without the key, giving 0 instead of consulting the
            // parent; with no arguments anywhere the id is also 0.
            if (args != null) return args.getInt("COLLECTION_ID")
            val parentFragment = parentFragment
            val parentArgs = parentFragment?.arguments
            return parentArgs?.getInt("COLLECTION_ID") ?: 0
        }

    /** setupPresenters' name for the rows adapter. */
    var rowPresenter: SparseArrayObjectAdapter
        get() = rowsAdapter
        set(value) {
            rowsAdapter = value
        }

    fun setupPresenters() {
        // Replaces the rows adapter, discarding whatever it held.
        rowPresenter = SparseArrayObjectAdapter(PresenterSelectorSet(ContentAction(4), ContentAction(1), ContentAction(3)))
        // Runs on the view's lifecycle scope, so it is cancelled when the view is destroyed, not
        // when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch(block = ParticipantCreationObserver(this, null))
    }

    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun showInternetProblemDialog(fragment: CollectionBrowseFragment) {
            // Shown on the parent's fragment manager under a fixed tag, with the retry callback
            // bound to this fragment.
            InternetProblemDialogFragment(RetryCallback(fragment, 0))
                .show(fragment.parentFragmentManager, "InternetProblemDialogFragment")
        }
    }
}
