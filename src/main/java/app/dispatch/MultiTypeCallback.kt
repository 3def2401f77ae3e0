/*
 * One listener object serves several screens: the integer _kind picks what each callback does, and
 * target holds the object it acts on, cast to the type that branch expects. Activity results
 * update a payment fragment, an OTP fragment or an SSO activity. Leanback selection drives tab
 * focus, dimming and search-bar state in a header fragment. Leanback clicks submit a report or
 * feedback through a view model and observe the outcome on the fragment's view lifecycle. IME
 * content commits are rebuilt as a ContentBuilder payload and handed to receiveContent on an edit
 * text, and a target of the wrong type makes the casts throw ClassCastException.
 */
package app.dispatch

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import contentcompat.ClipBuilderCompat
import contentcompat.ContentBuilder
import contentcompat.InstallState
import input.InputHolder
import inputcontent.ContentHolder
import logging.PaymentState
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult as ResultData
import androidx.activity.result.ActivityResultCallback
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.liveData
import app.browse.ObserverAdapter
import app.browse.TaskCallback
import events.ItemEvent
import app.channel.details.ChannelDetailsFragment2
import app.channel.details.HomeTab
import app.channel.details.TabBackPressCallback
import app.ui.items.IconItem
import ir.zenvovel.common.tab.CustomSearchBar
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import ir.zenvovel.store.sso.presentation.view.SsoActivity
import app.collections2.FeedbackType
import app.collections2.ReportType
import locale.LocaleProvider
import app.login.FunctionObserver
import app.payment.activation.OtpVerificationFragment
import app.payment.CreditPaymentFragment
import app.details.FeedbackFragment
import app.details.ReportFragment
import app.preview.HeaderView
import searchbar.SearchBarPermissionListener
import viewmodels.ChannelCommand
import app.channel.ChannelViewModel
import app.channel.StoreViewModel
import app.channel.SubmitFeedbackBlock
import app.channel.SubmitReportBlock

/**
 * One callback object whose behaviour is chosen by its kind. The shrunk build merged into it
 * callbacks of libraries' internals too (Sentry, AppMetrica, SQLite, Firebase components), which
 * are not built here; the IME content receiver (g) is.
 */
class MultiTypeCallback(
    override val target: Any?,
    val _kind: Int
) : OnItemViewClickedListener, BrowseFrameLayout.OnFocusSearchListener,
    OnItemViewSelectedListener, ActivityResultCallback<ResultData>,
    SearchBarPermissionListener, InputConnectionCompat.OnCommitContentListener {

    /**
     * Kind values tested by the when blocks; a kind not listed falls to each when's else branch,
     * so one value can be a named case in one callback and the else case in another, as kind 3 is
     * a no-op on selection but the channel report on click.
     */
    companion object {
        private const val KIND_ICU_C = 3
        private const val KIND_ICU_N = 6
        private const val KIND_ACTIVITY_RESULT_INT_INT_INTENT_CREDIT = 11
        private const val KIND_ACTIVITY_RESULT_INT_INT_INTENT_OTP = 12
    }

    /**
     * Kinds 11 and 12 react only to result code -1 and ignore every other code; every other kind
     * treats target as the SSO activity.
     */
    override fun onActivityResult(value: ResultData) {
        when (_kind) {
            KIND_ACTIVITY_RESULT_INT_INT_INTENT_CREDIT -> {
                if ((value as ResultData).resultCode == -1) {
                    val data = value.data
                    // The result's data may be null, in which case profilePinCode is stored as
                    // null and onPinCodeReceived still runs.
                    val profilePinCode = data?.getStringExtra("profilePinCode")
                    val fragment = target as CreditPaymentFragment
                    fragment.profilePinCode = profilePinCode
                    // The pin code is stored before the callback runs, so the callback can read it
                    // from the fragment.
                    fragment.onPinCodeReceived?.invoke()
                }
                return
            }
            KIND_ACTIVITY_RESULT_INT_INT_INTENT_OTP -> {
                if ((value as ResultData).resultCode == -1) {
                    val fragment = target as OtpVerificationFragment
                    fragment.onVerified?.invoke()
                }
                return
            }
            else -> {
                val result = value as ResultData
                // Code -1 runs the activity's onResultOk if one is set, 0 finishes the activity,
                // and any other code does nothing.
                when (result.resultCode) {
                    -1 -> (target as SsoActivity).onResultOk?.invoke()
                    0 -> (target as SsoActivity).finish()
                }
                return
            }
        }
    }

    /**
     * The header's selection (kind 5). The shrunk build also merged leanback's vertical grid
     * selection listener here (kind 1); it reaches the grid fragment's private fields and is not
     * built.
     */
    override fun onItemSelected(holderWrapper: Presenter.ViewHolder?, item: Any?, headerRow: RowPresenter.ViewHolder?, rowObject: Row?) {
        when (_kind) {
            // The channel report's grid (kind 3): a reason is sent when it is clicked, not selected.
            KIND_ICU_C -> Unit
            else -> {
                // A null holder leaves every tab as it is.
                if (holderWrapper != null) {
                    val headerView = holderWrapper.view as HeaderView
                    // headerRow must be a ListRowPresenter.ViewHolder; its gridView holds the tab
                    // views whose alpha is changed below.
                    val vgHeader = (headerRow as ListRowPresenter.ViewHolder).gridView
                    val fragment = target as HeaderFragment
                    // Only acts while the fragment is added; otherwise focus changes leave the
                    // tabs untouched.
                    if (fragment.isAdded) {
                        // A new TabBackPressCallback is added on each selection while the fragment
                        // is added, tied to the view lifecycle so the dispatcher drops it when
                        // that view is destroyed.
                        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, TabBackPressCallback(fragment, item))
                        headerView.setBackgroundResource(2131165571)
                        // focusedTab holds the tab selected last; its background is reset unless
                        // it is the view just selected, which keeps the background set above.
                        val previouslyFocused = fragment.focusedTab
                        if (previouslyFocused != null) {
                            if (previouslyFocused != headerView) {
                                previouslyFocused.setBackgroundResource(2131165570)
                            }
                            // Leaving the search tab swaps its search bar back to the title and
                            // tears the speech recognizer down in order: detached from the bar,
                            // destroyed, then cleared from the fragment, so a later selection
                            // finds null and does not destroy it again.
                            if (previouslyFocused.getIndex() == HomeTab.SEARCH.getIndex()) {
                                previouslyFocused.findViewById<View>(R.id.search_bar)!!.visibility = View.GONE
                                previouslyFocused.findViewById<View>(R.id.tab_title)!!.visibility = View.VISIBLE
                                val searchBar = previouslyFocused.findViewById<View>(R.id.search_bar) as CustomSearchBar
                                val destroySpeechIfActive = fragment.speechRecognizer
                                if (destroySpeechIfActive != null) {
                                    searchBar.setSpeechRecognizer(null)
                                    destroySpeechIfActive.destroy()
                                    fragment.speechRecognizer = null
                                }
                            }
                        }
                        // Item kind 2 dims the tab container to 0.1, blocks focus from entering
                        // its children and dims the grid's tabs; any other item restores full
                        // alpha and normal focus order.
                        if (item is IconItem && item.kind == 2) {
                            fragment.tabContainer?.apply {
                                this.alpha = 0.1f
                                setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                                headerView.alpha = 1f
                                // The range ends before childCount - 1, so the last child keeps
                                // its alpha; with 5 children, indexes 0 to 3 change.
                                for (i in 0 until vgHeader.childCount - 1) {
                                    vgHeader.getChildAt(i).alpha = 0.1f
                                }
                            }
                        } else {
                            fragment.tabContainer?.apply {
                                this.alpha = 1f
                                setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
                            }
                            for (i in 0 until vgHeader.childCount - 1) {
                                vgHeader.getChildAt(i).alpha = 1f
                            }
                        }
                        // Item kind 1 shows the search bar in the newly selected tab in place of
                        // its title, and its transparent background replaces the one set above.
                        if (item is IconItem && item.kind == 1) {
                            headerView.setBackgroundResource(android.R.color.transparent)
                            headerView.findViewById<View>(R.id.search_bar)!!.visibility = View.VISIBLE
                            headerView.findViewById<View>(R.id.tab_title)!!.visibility = View.GONE
                        }
                        // Recorded last, so the next selection compares against this tab.
                        fragment.focusedTab = headerView
                    }
                }
            }
        }
    }

    override fun onFocusSearch(view: View?, direction: Int): View? {
        // Only direction 33 is redirected to the target view; for any other direction null lets
        // the layout's default focus search run.
        return if (direction == 33) target as View else null
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, rowObject: Row?) {
        // Each branch ignores items of other types and missing ids, so a click without a content
        // or app id sends nothing.
        when (_kind) {
            KIND_ICU_C -> {
                if (item is ItemEvent) {
                    val fragment = target as ChannelDetailsFragment2
                    val vid = fragment.contentId
                    if (vid != null) {
                        // Both ids are converted to Int before they are passed to ChannelCommand.
                        val intValue = vid.toInt()
                        val eventId = item.id
                        if (eventId != null) {
                            val intValue2 = eventId.toInt()
                            // A null title becomes an empty string, the text handed to
                            // TaskCallback with the outcome.
                            val s = item.title ?: ""
                            val viewModel = fragment.viewModelLazy.value as ChannelViewModel
                            // The liveData builder runs its block only when the LiveData gets an
                            // active observer, so the command starts once the observe call below
                            // has a started lifecycle.
                            val cb = liveData { ChannelCommand(this, viewModel, intValue, intValue2) }
                            // Observing on viewLifecycleOwner stops delivery once the fragment's
                            // view is destroyed.
                            cb.observe(
                                fragment.viewLifecycleOwner,
                                ObserverAdapter(
                                    2,
                                    TaskCallback(
                                        2,
                                        fragment,
                                        s
                                    )
                                )
                            )
                        }
                    }
                }
            }
            KIND_ICU_N -> {
                if (item is FeedbackType) {
                    val fragment = target as FeedbackFragment
                    val vid = fragment.appId
                    if (vid != null) {
                        val intValue = vid.toInt()
                        val value = item.value
                        // item.text is a string resource id, resolved through the fragment, which
                        // must still be attached at click time.
                        val user = fragment.getString(item.text)
                        val viewModel = fragment.viewModel
                        // The locale is read from the fragment's context at click time and sent
                        // with the feedback value.
                        val locale = LocaleProvider.getLocale(fragment.requireContext())
                        val cb = liveData { SubmitFeedbackBlock(viewModel, intValue, value, locale) }
                        cb.observe(
                            fragment.viewLifecycleOwner,
                            FunctionObserver(2, TaskCallback(4, fragment, user))
                        )
                    }
                }
            }
            else -> {
                // Every kind other than 3 and 6 lands here, and target must then be a
                // ReportFragment.
                if (item is ReportType) {
                    val fragment = target as ReportFragment
                    val vid = fragment.appId
                    if (vid != null) {
                        val intValue = vid.toInt()
                        val value = item.value
                        val user = fragment.getString(item.text)
                        val viewModel = fragment.viewModel
                        val locale = LocaleProvider.getLocale(fragment.requireContext())
                        // Same flow as feedback, with SubmitReportBlock and observer and callback
                        // codes 3 and 5 in place of 2 and 4.
                        val cb = liveData { SubmitReportBlock(viewModel, intValue, value, locale) }
                        cb.observe(
                            fragment.viewLifecycleOwner,
                            FunctionObserver(3, TaskCallback(5, fragment, user))
                        )
                    }
                }
            }
        }
    }

    /** The IME's content committed to the edit text (androidx.core's InputConnectionCompat callback). */
    override fun onCommitContent(info: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean =
        g(InputHolder(info), flags, opts)

    /** Hands IME content to the edit text; true when receiveContent leaves nothing over. */
    fun g(holder: InputHolder, flags: Int, bundle: Bundle?): Boolean {
        // The caller's bundle is never changed; when an extra must be added, a copy is made below.
        var finalBundle: Bundle? = bundle
        // On SDK 25 and above, with bit 1 of flags set, permission for the content is requested
        // first; if that throws, a warning is logged and false is returned before the edit text
        // sees anything.
        val isBelowN = Build.VERSION.SDK_INT < 25
        if (!isBelowN) {
            if (flags and 1 != 0) {
                try {
                    (holder.content as ContentHolder).requestPermission()
                } catch (e: Exception) {
                    PaymentState.warn(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e
                    )
                    return false
                }
                // The content info goes into the copied bundle under the androidx extra key so the
                // receiver can read it.
                val contentInfo = (holder.content as ContentHolder).getInfo() as Parcelable
                finalBundle = if (finalBundle == null) Bundle() else Bundle(
                    finalBundle
                )
                finalBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
            }
        }
        val contentHolder = holder.content as ContentHolder
        val description = contentHolder.getDescription()
        val uri = contentHolder.getContentUri()
        // The clip holds one item with the content URI, labelled by the content's description.
        val clip = ClipData(description, ClipData.Item(uri))
        val builderCompat: ContentBuilder
        // The builder depends on SDK level, InputHolder on 31 and above and ClipBuilderCompat
        // below; both get source 2, then the same link and extras.
        if (Build.VERSION.SDK_INT >= 31) {
            builderCompat = InputHolder(clip, 2)
        } else {
            val compat = ClipBuilderCompat()
            builderCompat = compat
            compat.clip = clip
            compat.source = 2
        }
        builderCompat.setLink(contentHolder.getLink())
        // finalBundle is the caller's bundle unless the permission step replaced it with a copy,
        // and it may be null.
        builderCompat.setExtras(finalBundle)
        val mressult = InstallState.receiveContent(
            target as AppCompatEditText,
            builderCompat.build()
        )
        // Any non-null remainder from receiveContent, even a partial one, makes the method return
        // false.
        val allowSystemToGrant = mressult == null
        return allowSystemToGrant
    }

}
