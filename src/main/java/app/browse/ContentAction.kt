/*
 * Handles the rows of two browse screens, with kind choosing the screen: 0 for the collection
 * screen and any other value for the home screen. On construction a lifecycle observer waits for
 * the owner's first onStart, raises the update-check flag and calls loadContent. With kind 0,
 * loadContent observes a coroutine liveData whose states reach TaskCallback kind 0, which then
 * calls showUpdate to download a newer launcher or to end the check. Other kinds request channels
 * from a StoreApi that is built lazily and kept in ApiHolder. onItemClicked opens the clicked
 * card's target and logs the click with its row and position.
 */
package app.browse

import app.api.BaseUrl
import android.content.Intent
import androidx.lifecycle.liveData
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.action.BaseAction
import app.ads.model.AdApp
import app.api.ApiInterceptor
import app.api.StoreApi
import app.base.HiltContextWrapper
import app.channel.details.HomeFragment
import app.channel.FetchLauncherUpdate
import app.channel.PaymentChannel as FetchLauncherUpdate
import android.net.Uri
import com.liulishuo.okdownload.DownloadTask
import java.io.File
import app.compat2.CompatHelper
import app.converter.JsonConverter
import app.http.HttpClient
import app.http.HttpClientBuilder
import app.model.App2
import app.network.ApiHolder
import app.payment.model.PaidApp
import app.service.ServiceBuilder
import app.source.PaymentCallingSource
import app.support.PackageUtils
import com.google.gson.Gson
import io.sentry.k1_2
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity

/**
 * kind is fixed at construction and decides every cast below: with 0 the owner must be a
 * CollectionBrowseFragment, with any other value a HomeFragment, or loadContent and onItemClicked
 * throw ClassCastException.
 */
class ContentAction(
    val owner: BrowseRowFragment,
    val kind: Int
) : BaseAction(owner) {

    init {
        // The screen's content (the launcher update check) loads once, when the screen first starts.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(lifecycleOwner: LifecycleOwner) {
                lifecycleOwner.lifecycle.removeObserver(this)
                // The flag is raised for every kind. On the collection screen, showUpdate lowers
                // it again and finishes updateCheck, and so does TaskCallback kind 0 on a
                // non-success state.
                owner.isCheckingUpdate = true
                loadContent()
            }
        })
    }

    override fun loadContent() {
        when (kind) {

            0 -> {
                val fragment = owner as CollectionBrowseFragment

                val vm = fragment.collectionViewModel

                // The liveData builder runs its block in a coroutine only once the result has an
                // active observer, handing the block its LiveDataScope as this together with the
                // collection view model.
                val liveData = liveData { FetchLauncherUpdate(this, vm) }

                // Tying the observer to viewLifecycleOwner stops delivery once the fragment's view
                // is destroyed. The TaskCallback gets the fragment as target and this action as
                // argument, which kind 0 needs to call showUpdate or to finish the check itself.
                liveData.observe(
                    fragment.viewLifecycleOwner,
                    ObserverAdapter(0, TaskCallback(0, fragment, this))
                )
            }

            else -> {
                // The API client is created once and cached
                if (ApiHolder.storeApi == null) {

                    val builder = HttpClientBuilder()

                    val interceptor = ApiInterceptor()

                    builder.interceptors.add(interceptor)

                    val client = HttpClient(builder)

                    val retro = ServiceBuilder(11)

                    retro.baseUrl(BaseUrl.resolve("https://store.example/api/v1/"))

                    retro.addConverterFactory(
                        JsonConverter(
                            Gson()
                        )
                    )

                    retro.client = client

                    ApiHolder.storeApi = retro.build().create(StoreApi::class.java)
                }

                val api = ApiHolder.storeApi

                // Because of both safe calls, no request is sent if storeApi is still null;
                // otherwise the call is enqueued with a k1_2 object built from the home fragment
                // and this action.
                val call = api?.fetchChannels(18)

                call?.enqueue(
                    k1_2(owner as HomeFragment, this)
                )
            }
        }
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder,
        row: Row?
    ) {

        when (kind) {

            0 -> {
                // Casting with as Row throws if a null row is passed, so both branches assume a
                // row is present; onItemChosen then runs before any navigation.
                val rowObj = row as Row
                super.onItemChosen(item)

                val fragment = owner as CollectionBrowseFragment

                // A detached fragment has no context, so the method returns after onItemChosen:
                // nothing opens and no click is logged.
                val ctx = fragment.context ?: return

                when (item) {

                    is App2 -> {
                        val intent = Intent(ctx, AppDetailsActivity::class.java)
                        intent.putExtra("app_id", item.id)
                        ctx.startActivity(intent)

                        fragment.logItemEvent(
                            rowObj,
                            "store_card_clicked",
                            item.name,
                            CompatHelper.positionOf(rowViewHolder)
                        )
                    }

                    is AdApp -> {
                        val intent = Intent(ctx, AppDetailsActivity::class.java)
                        // When the ad carries no app, a null id goes into the extra and the
                        // details screen is still started.
                        intent.putExtra("app_id", item.getApp()?.id)
                        ctx.startActivity(intent)

                        fragment.logItemEvent(
                            rowObj,
                            "store_card_clicked",
                            item.getApp()?.name,
                            CompatHelper.positionOf(rowViewHolder)
                        )
                    }

                    is PaidApp -> {
                        val app = item.app

                        // A PaidApp without an app still opens payment, with an empty package name
                        // and title; the calling source is passed as the string form of its code.
                        PackageUtils.openPayment(
                            ctx,
                            app?.packageName ?: "",
                            app?.title ?: "",
                            PaymentCallingSource.APPS_PAYMENT_ROW.sourceCode.toString()
                        )

                        fragment.logItemEvent(
                            rowObj,
                            "store_card_clicked",
                            item.app?.name,
                            CompatHelper.positionOf(rowViewHolder)
                        )
                    }
                }
            }

            else -> {
                val rowObj = row as Row
                super.onItemChosen(item)

                val fragment = owner as HomeFragment

                val ctx = fragment.context ?: return

                if (item is FetchLauncherUpdate) {

                    // The row is assumed to be a ListRow; its category is copied onto the item
                    // before building the intent.
                    item.category = (rowObj as ListRow).headerItem.name

                    var intent: Intent? = null
                    val hostContext = fragment.context
                    if (hostContext != null) {
                        // The host context must be a HiltContextWrapper or this cast throws; d_2.i
                        // receives it with the item and returns the intent started below.
                        intent = com.bumptech.glide.d_2.i(hostContext as HiltContextWrapper, item)
                    }

                    ctx.startActivity(intent)

                    fragment.logItemEvent(
                        rowObj,
                        "store_channel_clicked",
                        item.name,
                        CompatHelper.positionOf(rowViewHolder)
                    )
                }
            }
        }
    }

    /**
     * Takes up the newer launcher that the check found (TaskCallback kind 0): downloads apkUrl into
     * the cache's queue folder and installs it (UpdateTaskListener kind 1, which serves the
     * collection screen only); on another screen, or without a URL or a context, the check just ends.
     */
    fun showUpdate(apkUrl: String?) {
        val fragment = owner
        val ctx = fragment.context
        // Any of three conditions ends the check without downloading: no URL, a detached fragment,
        // or an owner other than the collection screen. Example: TaskCallback kind 0 passes null
        // whenever the server build is not newer, which lands here.
        if (apkUrl == null || ctx == null || fragment !is CollectionBrowseFragment) {
            fragment.isCheckingUpdate = false
            fragment.updateCheck.finish()
            return
        }
        // Files go to a queue folder under the external cache directory, or under the internal
        // cache when externalCacheDir is null, as when external storage is unavailable.
        val destDir = Uri.fromFile(File(ctx.externalCacheDir ?: ctx.cacheDir, "queue"))
        // Because destDir is a folder, setFilenameFromResponse(true) takes the file name from the
        // download response; the enqueued task reports to an UpdateTaskListener of kind 1 made
        // from D1.c_2 of the fragment.
        DownloadTask.Builder(apkUrl, destDir).setFilenameFromResponse(true).build()
            .enqueue(UpdateTaskListener(D1.c_2(fragment), 1))
    }
}

/**
 * setupPresenters' name for a collection row's presenter: a ListRowPresenter with the given focus
 * zoom (FocusHighlight.ZOOM_FACTOR_*).
 */
fun ContentAction(focusZoomFactor: Int): Presenter = ListRowPresenter(focusZoomFactor)
