/*
 * Builds a leanback details screen over a row adapter keyed by position: key 0 is the overview
 * row, 2 the related apps and 3 the rating cards. onCreate shows the app that the intent carries
 * straight away. load then asks StoreViewModel for the app by id and passes every emitted state to
 * a new DetailsDataHandler. The install action's label and its click both go through installState,
 * which only updateInstallStatus writes; getInstallState derives that state from isInstalling and
 * the installed versionCode. Two broadcast receivers, registered in onResume and removed in
 * onPause, keep the action current while the screen is visible.
 */
package app.details

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.SparseArrayObjectAdapter
import analytics.Logger
import app.collections2.AppDetails
import app.channel.StoreViewModel
import app.collections2.DetailsType
import app.model.InstallSource
import app.support.findStableRelease
import app.work.QueueCache
import com.bumptech.glide.Glide
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.lifecycleScope
import app.adapters.ItemDiffCallback
import app.browse.ResultHandler
import app.provider.GetStoreCollectionAppsUseCase
import app.ui.rows.CardPresenter
import device.info.PagingConfig
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rating.OverallRatingItem
import rating.UserRatingItem
import androidx.leanback.widget.ListRow
import ir.zenvovel.store.presentation.view.detail.app.AppExtraDetailsActivity

/**
 * The app details screen: the app that the activity's "app" extra holds, or else the one its
 * "app_id" names (loaded from the store), in an overview row with its install action and a link to
 * its extra details. The install action follows the
 * installed version: install, update, open, or installing.
 */
class AppDetailsFragment2 : InjectableFragmentA() {

    /** The app shown; null until the activity hands one over. */
    var app: AppDetails? = null

    /** The overview row: the app, its image and its actions. */
    var detailsRow: DetailsOverviewRow? = null

    /** The banner shown as the row image; set once, later loads keep the first. */
    var backgroundUrl: String? = null

    /** Whether the app's package may tint the screen from its banner (PaletteHelper's list). */
    var isAllowedPackage: Boolean = false

    /** Set while the app's package is queued or downloading. */
    var isDownloading: Boolean = false

    /** Set while the package installer works on the app. */
    var isInstalling: Boolean = false

    /**
     * The overview row's actions, keyed by ACTION_INSTALL and ACTION_MORE. Setting a key again
     * replaces that action in place, and the keys order them, so install (1) always shows before
     * more (2).
     */
    private val actions = SparseArrayObjectAdapter()

    /** The store's view model: the app's details, downloads and reviews. */
    val downloadViewModel: Lazy<StoreViewModel> = viewModels()

    /**
     * Rows keyed by screen position. Keys order the rows, so a missing key leaves no gap. It is
     * assigned in onCreate, and every method that writes rows must run after that.
     */
    private lateinit var rows: SparseArrayObjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the activity was started with only an app_id; the overview row then
        // waits for the store's answer.
        app = requireActivity().intent.getParcelableExtra("app")

        // The presenter is chosen by row class. The overview row gets the full-width details
        // presenter, whose action clicks go to onAction. Every ListRow, related apps and ratings
        // alike, gets a plain list row presenter.
        val rowPresenter = FullWidthDetailsOverviewRowPresenter(AppDescriptionPresenter())
        rowPresenter.onActionClickedListener = OnActionClickedListener { action -> onAction(action) }
        val selector = ClassPresenterSelector()
        selector.addClassPresenter(DetailsOverviewRow::class.java, rowPresenter)
        selector.addClassPresenter(androidx.leanback.widget.ListRow::class.java, ListRowPresenter())
        rows = SparseArrayObjectAdapter(selector)
        // This same adapter is the one shown, so rows set into it later by any method appear
        // without another assignment.
        adapter = rows
        // Clicks on the rows' items (related apps, screenshots, rating cards) and row selection.
        val listener = ContentClickListener(this)
        onItemViewClickedListener = listener
        setOnItemViewSelectedListener(listener)

        val given = app
        // Without an app, the row wraps a placeholder object. It joins rows only when bindAppRow
        // runs.
        detailsRow = DetailsOverviewRow(given ?: Any())
        if (given != null) showApp(given)
        // The app's full details (actions, screenshots, related apps, rating) come from the store.
        reload()
    }

    /**
     * Asks the store for the app that the "app_id" extra names; DetailsDataHandler shows the
     * answer (kind 0, the first load; 1, a load after the user rated the app), or, when the store
     * cannot be reached, the connection-problem dialog that offers to ask again.
     */
    fun reload() = load(0)

    private fun load(kind: Int) {
        val appId = requireActivity().intent.getIntExtra("app_id", -1)
        // -1 means the extra is absent. Then nothing is loaded, so a screen opened with only the
        // app extra never asks the store.
        if (appId == -1) return
        // The observer lives as long as the fragment, not its view. The view is read when each
        // state arrives, so it can be null before the view exists or after it is destroyed. kind
        // tells the handler whether this is the first load or the one after rating.
        downloadViewModel.value.getAppDetailsById(appId).observe(this, Observer { state ->
            DetailsDataHandler(this, detailsRow, view, appId, kind).invoke(state)
        })
    }

    /** The app's rating may have changed on the rating screen (request 102, ContentClickListener). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any resultCode, a cancel included, reloads with kind 1.
        if (requestCode == REQUEST_RATING) load(1)
    }

    /** The app that the activity handed over, before the store's answer. */
    private fun showApp(shown: AppDetails) {
        val row = detailsRow ?: return
        bindAppRow(row, shown)
        showAppContent()
        // Only the first banner is kept, and later calls leave it alone. A null bannerUrl leaves
        // backgroundUrl null, so the next call tries again, and loadRowImage skips the null.
        if (backgroundUrl == null) {
            backgroundUrl = shown.bannerUrl
            loadRowImage(row, backgroundUrl)
        }
    }

    /** The overview row of the app, with its "more details" action. */
    fun bindAppRow(row: DetailsOverviewRow, shown: AppDetails) {
        row.actionsAdapter = actions
        // The row passed in becomes the current one, so it replaces the row that onCreate made.
        detailsRow = row
        // Key 0 keeps the overview first; setting it again replaces the earlier row.
        rows.set(0, row)
        // The more action is set again on every bind. The install action is added only by
        // updateInstallStatus, so until then this is the only action shown.
        actions.set(ACTION_MORE, Action(ACTION_MORE.toLong(), getString(ir.zenvovel.store.R.string.details_more)))
    }

    /** The install action, which follows the installed version of the app. */
    fun showAppContent() {
        // This does nothing while app is null, so the install action appears only once an app is
        // known.
        app?.let { updateInstallStatus(getInstallState(it)) }
    }

    /** The screen's background, tinted from the banner's colours (ResultHandler kind 4). */
    fun loadBackground() {
        // Within this class, only showApp sets backgroundUrl. The target is not tied to a view, so
        // onLoadCleared has nothing to release.
        val url = backgroundUrl ?: return
        Glide.with(this).asBitmap().load(url).into(object : com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>() {
            override fun onResourceReady(
                resource: android.graphics.Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in android.graphics.Bitmap>?,
            ) {
                ResultHandler(this@AppDetailsFragment2, 4).invoke(resource)
            }

            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
        })
    }

    /**
     * The rating row (3): the app's average rating from the store, which opens its summary, and
     * the user's own rating, which opens the rating screen.
     */
    fun addDetailRows() {
        // Missing scores show as zero: a null ratingScore becomes 0f and a null userRating becomes
        // 0.
        val shown = app ?: return
        // The overall card is added first, then the user's own, so they show in that order.
        val ratings = ArrayObjectAdapter(CardPresenter(3))
        ratings.add(OverallRatingItem(shown.ratingScore ?: 0f))
        ratings.add(UserRatingItem(shown.userRating ?: 0))
        // Key 3 places the rating row after the related apps at key 2, whichever is added first. A
        // second call replaces the row.
        rows.set(3, ListRow(HeaderItem(getString(ir.zenvovel.store.R.string.details_rating)), ratings))
    }

    /** The related apps row (2): the apps of the collection, less the one shown (RowLoadAction). */
    fun loadAppRows(collectionId: Int) {
        val related = PagingDataAdapter(CardPresenter(6), ItemDiffCallback(2))
        // The row goes in empty and fills as pages of the collection arrive.
        rows.set(2, androidx.leanback.widget.ListRow(HeaderItem(getString(ir.zenvovel.store.R.string.details_related)), related))
        val viewModel = downloadViewModel.value
        val apps = GetStoreCollectionAppsUseCase.invoke(viewModel.getStoreCollectionAppsUseCase, collectionId, PagingConfig())
        // collectLatest abandons handling a page set when a newer one arrives. The coroutine ends
        // with the fragment's lifecycle scope, not the view's.
        lifecycleScope.launch { apps.collectLatest(RowLoadAction(related, this@AppDetailsFragment2)) }
    }

    /** Too many requests: the store asks the user to sign in. */
    fun openAuthentication() {
        startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
    }

    /**
     * Kind 0 handles the installer's completion broadcast and kind 1 a package being added. Both
     * are registered only between onResume and onPause.
     */
    private val installReceiver = InstallStatusReceiver(this, 0)
    private val packageReceiver = InstallStatusReceiver(this, 1)

    override fun onResume() {
        super.onResume()
        // The user may have installed, updated or removed the app meanwhile.
        app?.let { updateInstallStatus(getInstallState(it)) }
        // The installer's outcome, and package additions from elsewhere, update the install action
        // while the screen shows.
        val context = requireContext()
        // Registered as not exported, so broadcasts with this action from other apps are not
        // delivered to it.
        ContextCompat.registerReceiver(
            context, installReceiver, IntentFilter("ir.zenvovel.store.INSTALL_COMPLETE"), ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // ACTION_PACKAGE_ADDED carries the package as a package: data URI. Without the package
        // scheme this filter would match nothing.
        val packages = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        packages.addDataScheme("package")
        ContextCompat.registerReceiver(context, packageReceiver, packages, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws for a receiver that is not registered, so these calls must
        // stay paired with onResume's registrations.
        requireContext().unregisterReceiver(installReceiver)
        requireContext().unregisterReceiver(packageReceiver)
    }

    /**
     * A row of the screen was selected (index in the rows adapter, -1 when not found): the title
     * shows only while the overview row (index 0) is selected, as leanback's details screen does.
     */
    fun onRowSelected(index: Int, type: DetailsType) {
        // index <= 0 also covers -1, so the title shows when no row is found.
        showTitle(index <= 0)
    }

    /** Redraws the row at position of the screen (LazyFactoryCallback kind 0, for the given row's view). */
    fun refreshRow(position: Int, row: DetailsOverviewRow?, view: android.view.View?) {
        // A null row and out-of-range positions are ignored. For example, with three rows,
        // position 3 is skipped. Only the one item at position is redrawn.
        if (row != null && position in 0 until rows.size()) rows.notifyArrayItemRangeChanged(position, 1)
    }

    /** The row image: the app's banner, once loaded. */
    fun loadRowImage(row: DetailsOverviewRow, url: String?) {
        if (url == null) return
        // The context is captured now because the placeholder is fetched later, in a callback that
        // may come after the fragment detaches.
        val context = context ?: return
        Glide.with(this).load(url).into(object : com.bumptech.glide.request.target.CustomTarget<android.graphics.drawable.Drawable>() {
            override fun onResourceReady(
                resource: android.graphics.drawable.Drawable,
                transition: com.bumptech.glide.request.transition.Transition<in android.graphics.drawable.Drawable>?,
            ) {
                row.setImageDrawable(resource)
            }

            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                row.setImageDrawable(ContextCompat.getDrawable(context, ir.zenvovel.store.R.drawable.ic_placeholder_image))
            }

            // A failed load shows the same placeholder as a cleared one.
            override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) = onLoadCleared(errorDrawable)
        })
    }

    /**
     * Compares the installed version of the app's package with its latest stable release. A null
     * app counts as not installed.
     */
    fun getInstallState(item: AppDetails?): InstallState {
        // An install that this screen started wins over the package check. The label stays at
        // installing until the flag is cleared.
        if (isInstalling) return InstallState.INSTALLING
        // A null item or a null packageName counts as not installed.
        val packageName = item?.packageName ?: return InstallState.NOT_INSTALLED
        val installed = try {
            @Suppress("DEPRECATION")
            requireContext().packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            return InstallState.NOT_INSTALLED
        }
        // With no stable release, latest is 0, so any installed version counts as latest. For
        // example, installed 41 against latest 42 gives NEEDS_UPDATE, and 42 or 43 gives
        // LATEST_INSTALLED.
        val latest = item.findStableRelease()?.versionCode ?: 0
        return if (installed < latest) InstallState.NEEDS_UPDATE else InstallState.LATEST_INSTALLED
    }

    /** Shows the install action that fits the state. */
    fun updateInstallStatus(state: InstallState) {
        val label = when (state) {
            InstallState.NOT_INSTALLED -> ir.zenvovel.store.R.string.details_install
            InstallState.NEEDS_UPDATE -> ir.zenvovel.store.R.string.details_update
            InstallState.LATEST_INSTALLED -> ir.zenvovel.store.R.string.details_open
            InstallState.INSTALLING -> ir.zenvovel.store.R.string.details_installing
        }
        // Setting the ACTION_INSTALL key again replaces the earlier action, so there is only ever
        // one install action.
        actions.set(ACTION_INSTALL, Action(ACTION_INSTALL.toLong(), getString(label)))
        // onAction branches on this stored state, so a click always does what the shown label
        // says.
        installState = state
    }

    /**
     * What the install action currently offers. Only updateInstallStatus writes it, and onAction
     * reads it.
     */
    private var installState: InstallState = InstallState.NOT_INSTALLED

    private fun onAction(action: Action) {
        // With no app, neither action does anything.
        val shown = app ?: return
        when (action.id.toInt()) {
            ACTION_INSTALL -> when (installState) {
                InstallState.LATEST_INSTALLED -> {
                    // A null packageName returns from onAction. A package with no launch intent
                    // gives null, and the click does nothing.
                    val launch = requireContext().packageManager.getLaunchIntentForPackage(shown.packageName ?: return)
                    if (launch != null) startActivity(launch)
                }
                InstallState.NOT_INSTALLED, InstallState.NEEDS_UPDATE -> {
                    // Without a stable release or its file url, nothing is queued and the label
                    // stays as it is.
                    val url = shown.findStableRelease()?.fileUrl ?: return
                    // The shared QueueCache is created here if none exists yet, so this screen and
                    // getDownloadState see the same queue.
                    val cache = QueueCache.instance ?: QueueCache().also { QueueCache.instance = it }
                    cache.enqueue(url, requireContext(), shown, false, InstallSource.InstalledViaStoreDetailPage)
                    // Until the installer's broadcast arrives (InstallStatusReceiver clears it).
                    isDownloading = true
                    isInstalling = true
                    updateInstallStatus(InstallState.INSTALLING)
                }
                // Clicks while installing are ignored.
                InstallState.INSTALLING -> {}
            }
            ACTION_MORE -> {
                val intent = Intent(requireContext(), AppExtraDetailsActivity::class.java)
                // The whole app goes into the intent, together with DetailsType.APP, for
                // AppExtraDetailsActivity.
                intent.putExtra("app", shown)
                intent.putExtra("type", DetailsType.APP)
                startActivity(intent)
            }
        }
    }

    companion object {
        private const val ACTION_INSTALL = 1
        private const val ACTION_MORE = 2
        /**
         * This must match the request code used to start the rating screen, or onActivityResult
         * never reloads.
         */
        private const val REQUEST_RATING = 102

        /** Where the app is in the download queue: queued, or not downloaded. */
        @JvmStatic
        fun getDownloadState(app: AppDetails): DownloadState {
            // A missing QueueCache or queue means NOT_DOWNLOADED. Only queued versus not queued is
            // told apart here.
            val queued = QueueCache.instance?.queue?.any { it?.appId == app.appId } ?: false
            return if (queued) DownloadState.IN_QUEUE else DownloadState.NOT_DOWNLOADED
        }

        /** Logs a click on one of the app's rating cards (type: "user_rate" or "over_all"). */
        @JvmStatic
        fun logRateCardClick(app: AppDetails?, type: String) {
            // Apps without a name are not logged.
            val name = app?.name ?: return
            val bundle = Bundle()
            bundle.putString("title", type)
            bundle.putString("parent_title", name)
            // The same title and parent_title pairs go to Logger twice, once as a map and once as
            // a Bundle.
            Logger.logEvent(
                ir.zenvovel.store.App.instance,
                "store_rate_card_clicked",
                hashMapOf("title" to type, "parent_title" to name),
                bundle,
            )
        }
    }
}

/** The overview row's text: the app's name, its package name, and its description. */
private class AppDescriptionPresenter : AbstractDetailsDescriptionPresenter() {
    override fun onBindDescription(vh: ViewHolder, item: Any) {
        // The cast throws unless the row's item is an AppDetails.
        val app = item as AppDetails
        vh.title.text = app.name
        vh.subtitle.text = app.packageName
        // A null description shows as empty. FROM_HTML_MODE_COMPACT separates block elements with
        // single line breaks.
        vh.body.text = Html.fromHtml(app.description ?: "", Html.FROM_HTML_MODE_COMPACT)
    }
}
