/*
 * Applies one UiState from a details fetch to an app or channel details fragment; it is invoked as
 * a function with that state and always returns Unit. The private kind picks the path: 0 and 1
 * fill an AppDetailsFragment2 from AppDetails, and any other value, which the channel constructor
 * fixes at 2, fills a ChannelDetailsFragment from ChannelInfo. On success it stores the data on
 * the fragment, binds the overview row, loads the images and background, sets rows in the
 * fragment's SparseArrayObjectAdapter by key and posts a DelayedFocusRunnable. Network-type states
 * show an InternetProblemDialogFragment holding a WebSocketClient built from the same fragment,
 * request code, row and view.
 */
package app.details

import actions.ActionClickHandler
import android.view.View
import android.widget.LinearLayout
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.lifecycle.liveData
import app.collections2.AppDetails
import app.collections2.AppDetailsCollection
import channel.ChannelInfo
import com.bumptech.glide.c_2
import androidx.leanback.app.DetailsSupportFragment
import dialog.InternetProblemDialogFragment
import errors.ErrorCode
import errors.ErrorCodeMapper
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import media.MediaPresenter
import app.browse.ObserverAdapter
import app.browse.ResultHandler
import app.ui.rows.CardPresenter
import rating.OverallRatingItem
import state.FailureState
import state.NetworkErrorState
import state.OfflineState
import state.SuccessState
import state.TimeoutState
import state.UiState
import app.channel.details2.ChannelDetailsCallbacks
import app.support.allowedPackages
import app.channel.ChannelViewModel
import app.channel.FetchChannelRate

/**
 * presenter is the overview row whose item is replaced, view is where the focus runnable is
 * posted, and requestCode is only passed on to the dialog's WebSocketClient.
 */
internal class DetailsDataHandler private constructor(
    private val kind: Int,
    private val target: DetailsSupportFragment,
    private val presenter: DetailsOverviewRow?,
    private val view: View?,
    private val requestCode: Int,
) : (Any?) -> Any? {
    /**
     * Only kinds 0 and 1 fit this constructor. Any other value sends an AppDetailsFragment2 into
     * the channel branch, where the cast to ChannelDetailsFragment throws.
     */
    constructor(
        target: AppDetailsFragment2,
        presenter: DetailsOverviewRow?,
        view: View?,
        requestCode: Int,
        kind: Int,
    ) : this(kind, target, presenter, view, requestCode)

    /**
     * This constructor takes its arguments in a different order and always uses kind 2.
     */
    constructor(
        target: ChannelDetailsFragment,
        view: View?,
        requestCode: Int,
        presenter: DetailsOverviewRow?,
    ) : this(2, target, presenter, view, requestCode)

    override fun invoke(o: Any?): Any? {
        // A value that is not a UiState throws ClassCastException. Null matches no branch and only
        // returns Unit.
        val uiState = o as UiState?
        when (kind) {
            0 -> {
                val f = target as AppDetailsFragment2
                if (uiState is SuccessState) {
                    // The fragment's app is overwritten even with null. In that case the let block
                    // is skipped and nothing else on the page changes.
                    f.app = uiState.data as AppDetails?
                    f.app?.let { app ->
                        presenter?.item = app
                        // Only kind 0 reveals the app content, and only when the app lists at
                        // least one APK.
                        if (f.app?.apks?.isNotEmpty() == true) {
                            f.showAppContent()
                        }
                        // bindAppRow gets f.app!!, which is the non-null value just checked. The
                        // banner loads only if the row has no image yet, so a repeated success
                        // does not reload it.
                        presenter?.let { s2First ->
                            f.bindAppRow(s2First, f.app!!)
                            if (s2First.imageDrawable == null) {
                                f.loadRowImage(s2First, f.app!!.bannerUrl)
                            }
                        }
                        // Background, background URL and allowed-package flag are set only while
                        // backgroundUrl is null, so only the first successful state sets them and
                        // later states keep them.
                        if (f.backgroundUrl == null) {
                            f.backgroundUrl = f.app?.bannerUrl
                            f.isAllowedPackage = allowedPackages.contains(f.app?.packageName)
                            f.loadBackground()
                        }
                        // Media get their own row stored at key 1, so a later success replaces
                        // that row instead of adding a second one. With no media the key is left
                        // as it was.
                        if ((f.app?.appMedia?.size ?: 0) > 0) {
                            val mediaAdapter = ArrayObjectAdapter(MediaPresenter())
                            mediaAdapter.addAll(0, f.app!!.appMedia!!)
                            (f.adapter as SparseArrayObjectAdapter).set(
                                1,
                                ListRow(HeaderItem(f.getString(2131821036)), mediaAdapter),
                            )
                        }
                        f.addDetailRows()
                        // Only the first collection is used. A null collection or a null id loads
                        // no extra rows, and the id is narrowed with toInt before loadAppRows.
                        if ((f.app?.collectionApps?.size ?: 0) > 0) {
                            val appDetailsCollection =
                                f.app?.collectionApps?.firstOrNull() as AppDetailsCollection?
                            if (appDetailsCollection != null) {
                                val valueInt = appDetailsCollection.collectionId
                                if (valueInt != null) {
                                    f.loadAppRows(valueInt.toInt())
                                }
                            }
                        }
                        // Posting delays the focus change until the view's message queue runs it.
                        // Kind 0 passes 1 and kind 1 passes 0 to DelayedFocusRunnable.
                        view?.post(DelayedFocusRunnable(view, 1))
                    }
                } else if (uiState is NetworkErrorState || uiState is TimeoutState || uiState is OfflineState || uiState is FailureState) {
                    // Kind 0 treats FailureState like the network states and shows the same
                    // dialog, whose WebSocketClient gets 0 as its last argument.
                    val fm = f.parentFragmentManager
                    InternetProblemDialogFragment(
                        WebSocketClient(
                            f,
                            requestCode,
                            presenter,
                            view,
                            0,
                        ),
                    ).show(fm, "InternetProblemDialogFragment")
                }
                return Unit
            }
            // Kind 1 repeats the kind 0 success path, except that it never calls showAppContent.
            // It handles FailureState by error code instead of showing the dialog.
            1 -> {
                val f = target as AppDetailsFragment2
                if (uiState is SuccessState) {
                    f.app = uiState.data as AppDetails?
                    f.app?.let { app2 ->
                        presenter?.item = app2
                        presenter?.let { s2First ->
                            f.bindAppRow(s2First, f.app!!)
                            if (s2First.imageDrawable == null) {
                                f.loadRowImage(s2First, f.app!!.bannerUrl)
                            }
                        }
                        if (f.backgroundUrl == null) {
                            f.backgroundUrl = f.app?.bannerUrl
                            f.isAllowedPackage = allowedPackages.contains(f.app?.packageName)
                            f.loadBackground()
                        }
                        if ((f.app?.appMedia?.size ?: 0) > 0) {
                            val mediaAdapter = ArrayObjectAdapter(MediaPresenter())
                            mediaAdapter.addAll(0, f.app!!.appMedia!!)
                            (f.adapter as SparseArrayObjectAdapter).set(
                                1,
                                ListRow(HeaderItem(f.getString(2131821036)), mediaAdapter),
                            )
                        }
                        f.addDetailRows()
                        if ((f.app?.collectionApps?.size ?: 0) > 0) {
                            val appDetailsCollection =
                                f.app?.collectionApps?.firstOrNull() as AppDetailsCollection?
                            if (appDetailsCollection != null) {
                                val valueInt = appDetailsCollection.collectionId
                                if (valueInt != null) {
                                    f.loadAppRows(valueInt.toInt())
                                }
                            }
                        }
                        view?.post(DelayedFocusRunnable(view, 0))
                    }
                } else if (uiState is FailureState) {
                    // A failure with no code is ignored. Only TOO_MANY_REQUESTS acts: it opens
                    // authentication and then shows a message through the fragment's context,
                    // which is skipped when the context is null. Every other code does nothing.
                    uiState.code?.let { errorCode ->
                        when (ErrorCodeMapper.fromCode(errorCode.toInt())) {
                            ErrorCode.TOO_MANY_REQUESTS -> {
                                f.openAuthentication()
                                f.context?.let { context2 ->
                                    c_2.y(context2, f.getString(2131821031))
                                }
                            }
                            else -> {}
                        }
                    }
                } else if (uiState is NetworkErrorState || uiState is TimeoutState || uiState is OfflineState) {
                    val fm2 = f.parentFragmentManager
                    InternetProblemDialogFragment(
                        WebSocketClient(
                            f,
                            requestCode,
                            presenter,
                            view,
                            0,
                        ),
                    ).show(fm2, "InternetProblemDialogFragment")
                }
                return Unit
            }
            else -> {
                val dFragment = target as ChannelDetailsFragment
                // On success this branch needs a non-null row whenever channelInfo is non-null,
                // and a non-null view in every case, because presenter!! and view!! throw
                // otherwise.
                if (uiState is SuccessState) {
                    dFragment.channelInfo = uiState.data as ChannelInfo?
                    dFragment.channelInfo?.let {
                        presenter!!.item = it
                        // A new SparseArrayObjectAdapter replaces rowsAdapter and then becomes the
                        // row's actions adapter, holding one action with id 2 at key 0. The
                        // subscription service is started between these two steps.
                        dFragment.rowsAdapter = SparseArrayObjectAdapter(CardPresenter(2))
                        dFragment.startSubscriptionService(
                            "ir.evvera.channels/ir.evvera.channels.serviceprovider.service.IsSubscribedService",
                            ChannelDetailsCallbacks(dFragment, 2),
                        )
                        val actionsAdapter = dFragment.rowsAdapter!!
                        presenter.actionsAdapter = actionsAdapter
                        val s2 = dFragment.getString(2131821055)
                        actionsAdapter.set(0, Action(2L, s2))
                        // rowPresenter must already be set. The action click listener it gets is
                        // bound to this channel.
                        val oneToManyRowPresenter = dFragment.rowPresenter!!
                        oneToManyRowPresenter.onActionClickedListener = ActionClickHandler(1, dFragment, it)
                        val linearLayout3 = dFragment.view?.findViewById<HorizontalGridView>(R.id.row)
                        val layoutParams2 =
                            linearLayout3?.layoutParams as? LinearLayout.LayoutParams
                        if (layoutParams2 != null) {
                            // Only the top margin of the R.id.row grid is cleared; its left, right
                            // and bottom margins are kept. The params are assigned back so the
                            // change takes effect.
                            layoutParams2.setMargins(
                                layoutParams2.leftMargin,
                                0,
                                layoutParams2.rightMargin,
                                layoutParams2.bottomMargin,
                            )
                        }
                        if (linearLayout3 != null) {
                            linearLayout3.layoutParams = layoutParams2
                        }
                        dFragment.loadRowImage(presenter, it.bannerUrl)
                        // As on the app paths, only the first success sets the background.
                        if (dFragment.backgroundUrl == null) {
                            dFragment.backgroundUrl = it.bannerUrl
                            dFragment.loadBackground()
                        }
                        // The rating adapter starts with one OverallRatingItem from the channel's
                        // rate, or 0f when missing. The fetched rating is handled by a
                        // ResultHandler on the same adapter, observed with the view's lifecycle so
                        // observation ends when the view is destroyed.
                        val rd2 = ArrayObjectAdapter(CardPresenter(3))
                        dFragment.channelInfo?.let { channelInfo ->
                            val channelId = channelInfo.id
                            liveData<Any?> {
                                FetchChannelRate(this,
                                    dFragment.viewModel.value as ChannelViewModel,
                                    channelId,
                                )
                            }.observe(
                                dFragment.viewLifecycleOwner,
                                ObserverAdapter(
                                    6,
                                    ResultHandler(rd2, 6),
                                ),
                            )
                        }
                        rd2.add(
                            OverallRatingItem(dFragment.channelInfo?.rate ?: 0f),
                        )
                        // The rating row is stored at key 3, so a repeated success replaces it.
                        val c = HeaderItem(dFragment.getString(2131821021))
                        val ratingRow = ListRow(c, rd2)
                        (dFragment.adapter as SparseArrayObjectAdapter).set(3, ratingRow)
                    }
                    view!!.post(DelayedFocusRunnable(view, 2))
                } else if (uiState is NetworkErrorState || uiState is TimeoutState || uiState is OfflineState || uiState is FailureState) {
                    // A channel failure passes 1 as the WebSocketClient's last argument, where the
                    // app paths pass 0.
                    val fm3 = dFragment.parentFragmentManager
                    InternetProblemDialogFragment(
                        WebSocketClient(
                            dFragment,
                            requestCode,
                            presenter,
                            view,
                            1,
                        ),
                    ).show(fm3, "InternetProblemDialogFragment")
                }
                return Unit
            }
        }
    }
}
