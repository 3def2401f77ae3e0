/*
 * Declares extension members that expose existing fields and methods of fragments, bindings, view
 * models, responses and a download task under further names. Every getter and setter reads or
 * writes the underlying member directly, so both names always see the same value, and no state of
 * its own is kept here.
 */
package app.browse

import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.ads.sync.SearchViewModel
import app.channel.details.HomeFragment
import app.collections2.FetchUpdateAppCollection
import app.databinding.ImageTextItemBinding
import app.databinding.MixedTextBinding
import app.details.AppDetailsFragment2
import app.payment.ShowResultFragment
import app.response.StatusResponse
import app.sso.ui.ResultFragment
import app.sso.ui.SsoResultListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.DownloadListener
import ir.zenvovel.store.sso.presentation.view.SsoActivity

// ResultHandler's branches read these members under the names below; each one is a member that the
// owner of that branch already has under another name.

/** Hilt's get-context fix flag (HiltBrowseFragment names it isCompatMode too). */
internal var HomeFragment.isCompatMode: Boolean
    get() = injected
    set(value) {
        // The setter writes injected itself, so HomeFragment sees the change at once.
        injected = value
    }

/** Loads the home rows again. */
internal fun HomeFragment.retryLoad() = observeHomeState()

/** Shows the rows that the load filled in place of the placeholder rows. */
internal fun HomeFragment.refreshRows() {
    // Makes rowsAdapter the browse adapter; calling it again when it already is assigns the same
    // adapter.
    adapter = rowsAdapter
}

/** The palette colour for light text is picked for the allowed packages. */
internal val AppDetailsFragment2.defaultColor: Boolean get() = isAllowedPackage

/** The first button (and Back) of a result dialog. */
internal var ShowResultFragment.onConfirm: (() -> Unit)?
    get() = backListener
    set(value) {
        // A value set here replaces backListener outright, and setting null removes it.
        backListener = value
    }

/** The main button of the SSO result screen. */
internal var ResultFragment.onConfirm: SsoResultListener?
    get() = listener
    set(value) {
        // onConfirm and onCancel write different fields, listener and navigator, so setting one
        // leaves the other in place.
        listener = value
    }

/** The other button of the SSO result screen. */
internal var ResultFragment.onCancel: SsoResultListener?
    get() = navigator
    set(value) {
        navigator = value
    }

// The credit status screen (fragment_user_credit_status): its texts in layout order.
internal val MixedTextBinding.creditStatusProgressBar get() = progressBar
/**
 * The credit status names map to the layout's generic views in order: textView through textView5
 * are the amount, remaining, debt, date and message.
 */
internal val MixedTextBinding.creditStatusMainContainer get() = constraintLayout
internal val MixedTextBinding.creditStatusAmount get() = textView
internal val MixedTextBinding.creditStatusRemaining get() = textView2
internal val MixedTextBinding.creditStatusDebt get() = textView3
internal val MixedTextBinding.creditStatusDate get() = textView4
internal val MixedTextBinding.creditStatusMessage get() = textView5
internal val MixedTextBinding.creditStatusPayButton get() = button

/**
 * Product info names: detailView holds the number, iconView the image and titleView the title.
 */
internal val ImageTextItemBinding.chooseProductInfoNumber get() = detailView
internal val ImageTextItemBinding.chooseProductInfoImage get() = iconView
internal val ImageTextItemBinding.chooseProductInfoTitle get() = titleView

/** The grid of a leanback grid fragment (its browse_grid view). */
internal val VerticalGridSupportFragment.gridView: VerticalGridView
    get() = requireView().findViewById<VerticalGridView>(androidx.leanback.R.id.browse_grid)!!

/**
 * Both gridView and this read need a created view: requireView throws before onCreateView and
 * after onDestroyView, and the grid is looked up again on each read.
 */
internal val VerticalGridSupportFragment.selectedPosition: Int get() = gridView.selectedPosition

/** The loading flag of each search row. */
internal val SearchViewModel.rowLoadingStates get() = results

/** The result code of an OTP request ("result"). */
internal val StatusResponse.resultCode get() = status

/** Puts the row at index, replacing the row that is there. */
internal fun ArrayObjectAdapter.set(index: Int, row: Any) {
    // Example: with 2 rows, set(1, r) replaces the second row and set(2, r) appends; a larger
    // index such as 5 also appends, so the row lands at index 2, not 5.
    if (index < size()) replace(index, row) else add(row)
}

/** The apps of an updates/ answer. */
internal val FetchUpdateAppCollection.items get() = appsList

/** The package that asked for the sign-in. */
internal var SsoActivity.requestedPackage: String
    get() = ssoPackageName
    set(value) {
        // The setter writes ssoPackageName directly.
        ssoPackageName = value
    }

/** Starts the download with its listener. */
internal fun DownloadTask.addListener(listener: DownloadListener) = enqueue(listener)
