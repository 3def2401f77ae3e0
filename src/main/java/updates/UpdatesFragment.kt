/*
 * Shows a leanback browse screen of app updates built on a SparseArrayObjectAdapter whose keys
 * order the rows: 0 for apps currently updating, 1 for available updates (set first to a tab row),
 * and 2 for the auto-update toggle. checkForUpdates sends installed package versions to one of two
 * view models and hands each result to UpdateStateHandler. loadUpdates and refreshUpdatingRows
 * rebuild the rows from the shared QueueCache queue and the updatedPackages list. Lifecycle
 * callbacks make this fragment the QueueCache owner while it is resumed or shown and clear it when
 * it is paused or hidden. Status callbacks push install progress into the updating row.
 */
package updates

import analytics.AnalyticsProvider
import analytics.AnalyticsHelper
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Row
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.lifecycle.MutableLiveData
import auth.result.AuthCallingSource
import app.channel.PublicStoreViewModel
import app.channel.StoreViewModel
import app.collections2.AppDetails
import app.compat2.CompatHelper
import app.ui.ActionItem
import app.ui.ActionType
import purchase.PurchaseQuery
import device.DeviceInfo
import ir.zenvovel.store.App
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import placeholder.PlaceholderPresenter
import prefs.AppPreferences
import prefs.FeatureFlags
import app.tabs.ChannelTabRow
import app.ui.rows.CardPresenter
import app.ui.rows.CardRowPresenter
import source.CallerSource
import app.support.PackageUtils
import app.support.StatusListener
import androidx.leanback.widget.ListRowPresenter as TabPresenter
import app.tabs.TabType
import app.work.QueueCache
import app.ui.updates.InstallReceiver
import app.ui.updates.UpdateRowListener
import app.ui.updates.UpdateStateHandler

class UpdatesFragment : BaseFragment(), StatusListener {

    /**
     * Assigned in onViewCreated before any row is built; every other method reads it, so none may
     * run before that.
     */
    lateinit var mainAdapter: SparseArrayObjectAdapter
    /**
     * Index 0 always holds the STOP_ALL action, and queued apps follow from index 1.
     */
    lateinit var updatingAdapter: ArrayObjectAdapter
    var availableAdapter: ArrayObjectAdapter? = null
    /**
     * Checked once in onResume, which resets it and reloads the rows if it is set.
     */
    var resumePending = false
    var pendingRefresh = false
    val checkViewModel: StoreViewModel by viewModels()
    val updateViewModel: PublicStoreViewModel by viewModels()
    /**
     * Read by loadUpdates to decide which entries of updatedPackages are still current, matched by
     * package name.
     */
    var updatingItems = ArrayList<PurchaseQuery.InstalledApp>()
    var updatedPackages = ArrayList<AppDetails>()
    val installReceiver = InstallReceiver(this)
    var installEnabled = true

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        context?.unregisterReceiver(installReceiver)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // QueueCache.instance is created lazily on either branch, so owner is only ever set on a
        // live object.
        if (!hidden) {
            if (QueueCache.instance == null) {
                QueueCache.instance = QueueCache()
            }
            QueueCache.instance?.owner = this
            loadUpdates()
        } else {
            if (QueueCache.instance == null) {
                QueueCache.instance = QueueCache()
            }
            QueueCache.instance?.owner = null
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is tied to viewLifecycleOwner. Because pendingPackages is a set,
        // re-delivered packages that compare equal are not added twice.
        updateLiveData.observe(viewLifecycleOwner) { packages ->
            packages?.let {
                pendingPackages.addAll(it.filterNotNull())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (QueueCache.instance == null) {
            QueueCache.instance = QueueCache()
        }
        QueueCache.instance?.owner = this
        if (resumePending) {
            resumePending = false
            loadUpdates()
        }
    }

    override fun onPause() {
        super.onPause()
        if (QueueCache.instance == null) {
            QueueCache.instance = QueueCache()
        }
        QueueCache.instance?.owner = null
    }

    override fun onStatusChanged(item: AppDetails?) {
        // PackageManager.PERMISSION_GRANTED is 0, so this branch runs only when INSTALL_PACKAGES
        // is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.INSTALL_PACKAGES") == 0) {
            // Once cleared, onItemStatusChanged ignores all later progress values, and only this
            // method marks the item at 100.
            installEnabled = false
            val found = findItemById(updatingAdapter, item?.appId)
            if (found != null) {
                found.appData?.progress = 100
                val index = updatingAdapter.indexOf(found)
                if (index != -1) {
                    // Redraws just the one changed card rather than the whole row.
                    updatingAdapter.notifyArrayItemRangeChanged(index, 1)
                }
            }
        }
    }

    companion object {
        /**
         * Companion fields are shared by every instance of the fragment.
         */
        val updateLiveData = MutableLiveData<Set<AppDetails?>>()
        val pendingPackages = mutableSetOf<AppDetails>()

        fun logRowClick(fragment: UpdatesFragment, row: Row?, event: String?, title: String?) {
            // Throws if the row is null or not a ListRow, and tag!! below throws if the fragment
            // has no numeric tag.
            val listRow = row as ListRow
            val rowIndex = fragment.mainAdapter.indexOf(row)
            val params = HashMap<String, Any?>()
            val bundle = Bundle()
            // Every value goes into both the HashMap and the Bundle so that
            // AnalyticsHelper.logEvent receives both forms.
            AnalyticsHelper.putParam(params, bundle, "row_index", rowIndex)
            val parentTitle = listRow.headerItem.name
            params["parent_title"] = parentTitle
            bundle.putString("parent_title", parentTitle)
            params["title"] = title
            bundle.putString("title", title)
            // The fragment tag holds the position used to resolve the current location
            val location = com.bumptech.glide.e_2.l(fragment.requireContext(), fragment.tag!!.toInt())
            params["current_loc"] = location
            bundle.putString("current_loc", location)
            // A null event is logged under an empty name.
            AnalyticsHelper.logEvent(AnalyticsProvider.firebaseAnalytics(), event ?: "", params, bundle)
        }

        /**
         * Returns the first match only. A null appId matches items whose appId is also null,
         * because Kotlin == treats two nulls as equal.
         */
        fun findItemById(adapter: ArrayObjectAdapter, appId: Int?): AppDetails? {
            for (i in 0 until adapter.size()) {
                val item = adapter.get(i)
                if (item is AppDetails && item.appId == appId) {
                    return item
                }
            }
            return null
        }

        fun removeItemById(adapter: ArrayObjectAdapter, appId: Int?) {
            for (i in 0 until adapter.size()) {
                val item = adapter.get(i)
                if (item is AppDetails && item.appId == appId) {
                    // Only the first match is removed. The break also stops iteration over a list
                    // that has just shrunk.
                    adapter.remove(item)
                    break
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The row presenter and tab row are created before any other method touches mainAdapter.
        mainAdapter = SparseArrayObjectAdapter(TabPresenter(3))
        adapter = mainAdapter
        val tabAdapter = ArrayObjectAdapter(ChannelTabRow(TabType.MAIN, false))
        tabAdapter.addAll(0, CompatHelper.createItemList(4))
        mainAdapter.set(1, ListRow(tabAdapter))
        updatingAdapter = ArrayObjectAdapter(PlaceholderPresenter(15))
        availableAdapter = ArrayObjectAdapter(PlaceholderPresenter())
        // This starts the async check. The loadUpdates call below fills the rows at once from
        // local state.
        checkForUpdates()
        onItemViewClickedListener = UpdateRowListener(this)
        onItemViewSelectedListener = UpdateRowListener(this)
        val intentFilter = IntentFilter("ir.zenvovel.store.INSTALL_COMPLETE")
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, limiting the completion broadcast to this
        // app; the receiver is unregistered in onDestroyView.
        ContextCompat.registerReceiver(requireContext(), installReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        loadUpdates()
    }

    override fun onItemStatusChanged(progress: Int, item: AppDetails?) {
        if (!installEnabled) {
            return
        }
        val categoryList = updatingAdapter
        // A size above 1 means at least one queued app besides the action item. Progress is
        // accepted only from 0 to 99, so 100 is left to onStatusChanged.
        if (categoryList.size() > 1 && progress >= 0 && progress < 100) {
            val found = findItemById(updatingAdapter, item?.appId)
            if (found != null) {
                found.appData?.progress = progress
                val index = updatingAdapter.indexOf(found)
                updatingAdapter.notifyArrayItemRangeChanged(index, 1)
            }
        }
    }

    override fun onReset() {
        refreshUpdatingRows()
    }

    override fun onStatusRemoved(item: AppDetails) {
        // The app is dropped from the queue only if it has an appId, but the rows are reloaded
        // either way.
        item.appId?.let {
            if (QueueCache.instance == null) {
                QueueCache.instance = QueueCache()
            }
            QueueCache.instance?.removeItem(it)
        }
        loadUpdates()
    }

    fun addAutoUpdateRow() {
        val adapter = ArrayObjectAdapter(CardRowPresenter())
        // The row holds a single Boolean read from the "auto_update" preference, which defaults to
        // true when unset.
        adapter.add(AppPreferences.preferences.value.getBoolean("auto_update", true))
        mainAdapter.set(2, ListRow(HeaderItem(getString(R.string.auto_updates)), adapter))
    }

    fun checkForUpdates() {
        val packages = PackageUtils.getLatestVersions(requireContext())
        // Both branches drop packages whose versionCode is 0 or below before querying. Only the
        // non-flag path sends device data with fetchPurchase set and the SDK level.
        if (!FeatureFlags.isEnabled()) {
            val query = PurchaseQuery(
                packages.filter { it.versionCode > 0 },
                DeviceInfo().apply {
                    fetchPurchase = true
                    deviceApiLevel = Build.VERSION.SDK_INT
                }
            )
            updateViewModel.checkUpdates(query, CallerSource.UPDATE.value).observe(viewLifecycleOwner) { updates ->
                UpdateStateHandler(this, packages, 0)(updates)
            }
        } else {
            checkViewModel.checkUpdates(
                PurchaseQuery(packages.filter { it.versionCode > 0 }),
                CallerSource.UPDATE.value
            ).observe(viewLifecycleOwner) { updates ->
                // A signed-in user's screen also gets the auto-update row.
                UpdateStateHandler(this, packages, 1)(updates)
            }
        }
    }

    fun hasOnlyLoadingItem(): Boolean {
        // When true, nothing is queued, so refreshUpdatingRows removes the row rather than show
        // the lone action.
        return updatingAdapter.size() == 1 && updatingAdapter.get(0) is ActionItem
    }

    fun loadUpdates() {
        // This runs first, so the loop from index 1 below sees the current queue.
        refreshUpdatingRows()
        val latest = PackageUtils.getLatestVersions(requireContext())
        val filtered = updatedPackages.toMutableList()
        // Drop updates whose package is gone or was upgraded since the check
        for (i in updatingItems) {
            val pkg = i.packageName
            val matched = latest.find { it.packageName == pkg }
            // Example: an entry with versionCode 50 stays if the installed version is 45 or 50. It
            // is removed if the installed version is 52 or the package is missing.
            if (matched != null && i.versionCode >= matched.versionCode) {
                continue
            }
            filtered.removeIf { it.packageName == pkg }
        }
        // Drop updates that are already in progress
        for (i in 1 until updatingAdapter.size()) {
            val item = updatingAdapter.get(i) as? AppDetails
            item?.packageName?.let { pkg ->
                filtered.removeIf { it.packageName == pkg }
            }
        }
        if (filtered.isNotEmpty()) {
            // The action item goes at index 0 and the filtered apps start at index 1.
            availableAdapter?.let {
                it.clear()
                it.add(0, ActionItem(null, 3))
                it.addAll(1, filtered)
            }
            // The row is created only when key 1 is empty. Otherwise only the adapter's contents
            // change under the row already there.
            if (mainAdapter.indexOf(1) < 0) {
                mainAdapter.set(1, ListRow(HeaderItem(getString(R.string.available_updates)), availableAdapter))
            }
        } else {
            // With nothing left, the key 1 row is removed from the screen.
            mainAdapter.clear(1)
        }
    }

    fun refreshUpdatingRows() {
        updatingAdapter.clear()
        updatingAdapter.add(0, ActionItem(ActionType.STOP_ALL, 1))
        if (QueueCache.instance == null) {
            QueueCache.instance = QueueCache()
        }
        val queue = QueueCache.instance
        // A missing queue gives an empty list, which leaves only the action item.
        val pending = queue?.queue ?: emptyList()
        val unique = mutableListOf<AppDetails>()
        val seen = mutableSetOf<Any?>()
        for (p in pending) {
            if (p == null) continue
            // This keeps the first entry per package name and skips nulls. For example, a queue of
            // A, null, B and a second A yields A, B.
            if (seen.add(p.packageName)) {
                unique.add(p)
            }
        }
        for (item in unique) {
            updatingAdapter.add(item)
        }
        if (hasOnlyLoadingItem()) {
            mainAdapter.clear(0)
        } else {
            // Setting the same key again replaces the existing row, so repeated calls never stack
            // rows.
            mainAdapter.set(0, ListRow(HeaderItem(getString(R.string.currently_updating)), updatingAdapter))
        }
    }

    fun openAuthentication() {
        startActivity(Intent(requireActivity(), AuthenticationActivity::class.java).apply {
            // Tells AuthenticationActivity that the user came from this screen. The title and
            // description are passed as string resource ids.
            putExtra("authentication_calling_source", AuthCallingSource.UPDATE_FRAGMENT)
            putExtra("login_title", R.string.auth_screen_step_title)
            putExtra("login_description", R.string.auth_screen_step_description)
        })
    }
}
