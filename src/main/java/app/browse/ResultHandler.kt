/*
 * One function object, built from an owner and a kind number, stands in for many unrelated
 * callbacks. Calling it casts both the delivered value and the owner to the types the chosen kind
 * expects, then updates that owner's views, preferences or navigation. Most kinds take a UiState
 * and branch on success, failure and connection-problem states; others take a Boolean, Bitmap,
 * paging load states, a product, an app record or a single sign-on result. The kind must match
 * both the owner's real type and the value type delivered, or the casts throw ClassCastException.
 * Kind 16 and the fallback return a value; every other kind returns Unit.
 */
package app.browse

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.formatCount
import android.support.v4.media.session.formatText
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.paging.PagingDataAdapter as RowObjectAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.adapters.ItemDiffCallback
import app.ads.sync.LazyViewModel
import app.analytics.log
import app.appinfo.AppDetailsFragmentBase
import app.base.BaseActivity
import app.channel.details.ChannelDetailsFragment2
import app.channel.details.ChannelLoadCoroutine
import app.channel.details.HomeFragment
import app.channel.details.RowLoadCoroutine
import app.collections2.AppDetails
import app.collections2.AppDetailsList
import app.collections2.AppDetailsUpdate
import app.common.ActivityResultAction
import app.common.BackHandler
import app.common.BaseFragmentHost
import app.credit.CreditStatus
import app.dates.formatDateTime
import app.details.AppDetailsFragment2
import app.extensions.isActiveStatus
import app.extensions.isBlockedStatus
import app.extensions.isCreditStatus
import app.extensions.isExpiredStatus
import app.extensions.isPendingStatus
import app.extensions.loadImage
import app.extensions.loadImageWithPlaceholder
import app.guide.ProgressData
import app.handlers.ActionDispatcher
import app.helpers.buildDialogState
import app.helpers.configureTransaction
import app.helpers.formatPhoneNumber
import app.home.ItemListResult
import app.home.SuccessPayload
import app.install.InstantInstallDialogFragment
import app.collections2.FetchUpdateAppCollection
import app.model.SsoResult
import app.network.ActivationData
import app.network.ErrorCode
import app.onboarding.OnboardingFragment
import app.onboarding.OnboardingSource
import app.payment.ChoicePageFragment
import app.payment.CreditFragment
import app.payment.CreditStatusClickListener
import app.payment.InvoiceListener
import app.payment.SupportFragment as PaymentResultFragment
import app.payment.ResultAction
import app.payment.SuppliersSubscriptionsFragment
import app.payment.activation.CreditActivationFragment
import app.payment.activation.OtpFragmentAction
import app.payment.activation.OtpVerificationFragment
import app.payment.activation.TermsPageFragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.payment2.ActivationResult
import app.payment2.CallingSource
import app.payment2.UserInfo
import app.prefs.AppPreferences
import app.prefs.ProfileSession
import app.products.ProductInfo
import app.result.FailureState
import app.result.NetworkErrorState
import app.result.OfflineState
import app.result.SuccessState
import app.result.TimeoutState
import app.result.UiState
import app.ads.sync.SearchFragment
import app.sso.model.SsoResultStatus
import app.sso.ui.SsoResultListener
import app.support.ProfileType
import app.support.extractPalette
import app.support.getVersionCode
import app.support.pickColor
import app.ui.items.ItemCountMessage
import app.ui.rows.CardPresenter
import app.ui.rows.MediaItemPresenter
import app.ui.rows.VariantRowPresenter
import app.ui.updates.UpdateFragment
import com.bumptech.glide.loadIcon
import com.bumptech.glide.runWithFragmentManager
import com.bumptech.glide.showError
import com.bumptech.glide.showToast
import io.sentry.hints.createResultDialog
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity
import ir.zenvovel.store.sso.presentation.view.SsoActivity
import java.io.File
import kotlinx.coroutines.launch

/**
 * The kind is fixed at construction and checked on every call, so one instance always runs the
 * same branch. The owner is the only object a branch reads and writes, apart from shared
 * preferences and session singletons.
 */
class ResultHandler(val owner: Any, val kind: Int) : (Any?) -> Any? {
    /**
     * The expected type of x depends on kind. Each branch casts x first, so a value of the wrong
     * type fails at the start of the branch, before anything is changed.
     */
    override fun invoke(x: Any?): Any? {
        when (kind) {
            // Kind 0 handles an update check. A download is started only for a successful state
            // that carries data, offers a higher version code than the one installed, and gives an
            // APK URL; every other case returns without effect.
            0 -> {
                val state = x as UiState
                if (state is SuccessState) {
                    (state.data as AppDetailsUpdate?)?.let { info ->
                        val versionCode = info.versionCode ?: 0
                        val frag = owner as ListFragment
                        val ctx = frag.context
                        // The offered version must be strictly greater. For example, 120 against
                        // an installed 118 proceeds, while 118 against 118 does nothing.
                        if (versionCode > getVersionCode(ctx?.packageName)) {
                            frag.activity?.let { ctx2 ->
                                var downloader: LazyViewModel? = null
                                val url = info.apkUrl
                                if (url != null) {
                                    // externalCacheDir is null when shared storage is unavailable,
                                    // so the internal cache directory is used instead.
                                    val cacheDir = ctx2.externalCacheDir ?: ctx2.cacheDir
                                    // Downloads go into a "queue" subdirectory of the chosen cache
                                    // directory, passed as a file Uri.
                                    val destDir = Uri.fromFile(File(cacheDir, "queue"))
                                    downloader = LazyViewModel(destDir, url)
                                    // prepare runs as soon as the downloader exists, before the
                                    // storage mode is set and before its task is fetched below.
                                    downloader.prepare()
                                }
                                // Only on Android 10 (API level 29) and later is storageMode set
                                // to 1; older releases keep the downloader's own default.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    downloader?.let { it.storageMode = 1 }
                                }
                                // The listener is attached only when a URL produced a downloader;
                                // it receives the list fragment and kind 0.
                                downloader?.let {
                                    it.task().addListener(UpdateTaskListener(frag, 0))
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            // Kind 1: a false result shows the error UI, and true does nothing. The cast requires
            // the fragment's context to be a BaseActivity.
            1 -> {
                val success = x as Boolean
                if (!success) {
                    val frag = owner as BaseFragmentHost
                    val ctx = frag.context
                    ctx?.let { showError(it as BaseActivity) }
                }
                return Unit
            }
            // Kind 2 fills a channel's card grid and its header fields from a successful list.
            2 -> {
                val state = x as UiState
                if (state is SuccessState) {
                    val items = state.data as List<*>?
                    if (items != null) {
                        val channel = owner as ChannelDetailsFragment2
                        // Existing rows are cleared first, so a repeated success delivery replaces
                        // the grid instead of appending to it.
                        channel.clearRows()
                        val presenter = CardPresenter(1)
                        // The items pass through a temporary ArrayObjectAdapter with
                        // CardPresenter(1). Only its unmodifiable list is inserted at position 0
                        // of the fragment's rows adapter.
                        val adapter = ArrayObjectAdapter(presenter)
                        adapter.addAll(0, items)
                        channel.getRowsAdapter().addAll(0, adapter.unmodifiableList<Any>())
                        // The view binding must still exist when a success arrives; after it is
                        // cleared, this throws NullPointerException.
                        val binding = channel.binding!!
                        run {
                            val id = channel.channelId
                            // Header fields are filled only when channelId is set. Each field is
                            // made visible only when its own value is non-null, so absent values
                            // keep their previous visibility.
                            if (id != null) {
                                channel.channelTitle?.let { title ->
                                    binding.bannerCardBaseVerticalGrid.visibility = View.VISIBLE
                                    loadImageWithPlaceholder(binding.bannerImageBaseVerticalGrid, title, 2131165314, 2131165314)
                                }
                                channel.channelCategory?.let { cat ->
                                    binding.titleBaseVerticalGrid!!.visibility = View.VISIBLE
                                    binding.titleBaseVerticalGrid!!.text = cat
                                }
                                channel.priceText?.let { price ->
                                    binding.infoBaseVerticalGrid!!.visibility = View.VISIBLE
                                    binding.infoBaseVerticalGrid!!.text = price
                                }
                                // The tag joins the info line. If a price is already visible, the
                                // text becomes a formatted string built from the price text and
                                // the tag; otherwise the tag alone is shown.
                                channel.firstTag?.let { tag ->
                                    if (binding.infoBaseVerticalGrid!!.visibility == View.VISIBLE) {
                                        binding.infoBaseVerticalGrid!!.text = channel.getString(
                                            2131820652, binding.infoBaseVerticalGrid!!.text.toString(), tag)
                                    } else {
                                        binding.infoBaseVerticalGrid!!.visibility = View.VISIBLE
                                        binding.infoBaseVerticalGrid!!.text = tag
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Every state that is not a success, whatever its type, ends in this toast.
                    val channel = owner as ChannelDetailsFragment2
                    val ctx = channel.context
                    ctx?.let { showToast(it, 2131820776) }
                }
                return Unit
            }
            // Kind 3 builds the home screen rows from a successful list and routes failures by
            // error code.
            3 -> {
                val state = x as UiState
                val home = owner as HomeFragment
                if (state is SuccessState) {
                    (state.data as ItemListResult?)?.let { data ->
                        data.items!!.forEachIndexed { i, entry ->
                            home.viewModel.loadingStates.add(MutableLiveData())
                            home.viewModel.loadingStates[i].value = false
                            // Entries of type 2 get MediaItemPresenter; every other type gets
                            // VariantRowPresenter(0).
                            val pres: Presenter = if (entry.type == 2)
                                MediaItemPresenter()
                            else
                                VariantRowPresenter(0)
                            val adapter = RowObjectAdapter(pres, ItemDiffCallback(0))
                            // Both coroutines run in the view lifecycle scope, so they are
                            // cancelled when the fragment's view is destroyed. The first is
                            // launched before the row is placed at index i; the second receives
                            // the row itself.
                            home.viewLifecycleOwner.lifecycleScope.launch(block = ChannelLoadCoroutine(home, entry, adapter))
                            val header = HeaderItem(entry.id.toLong(), entry.title)
                            val row = ListRow(header, adapter)
                            home.rowsAdapter.set(i, row)
                            home.viewLifecycleOwner.lifecycleScope.launch(block = RowLoadCoroutine(adapter, home, i, row))
                        }
                    }
                    // refreshRows runs on every success, even when the data or its item list is
                    // absent.
                    home.refreshRows()
                } else if (state is NetworkErrorState || state is TimeoutState || state is OfflineState) {
                    home.showInternetProblemDialog()
                } else if (state is FailureState) {
                    // A failure is acted on only when it has a code, which is converted to Int
                    // before being mapped. A null code leaves the screen unchanged.
                    state.code?.toInt()?.let { code ->
                        when (ErrorCode.map(code)) {
                            ErrorCode.NO_VALID_SESSION_KEY -> {
                                // In compat mode, a missing session key clears the flag before
                                // retrying, so it retries once. A second such failure then reaches
                                // the internet-problem dialog. requireContext throws
                                // IllegalStateException if the fragment is detached.
                                if (home.isCompatMode) {
                                    home.requireContext()
                                    home.isCompatMode = false
                                    home.retryLoad()
                                } else {
                                    home.showInternetProblemDialog()
                                }
                            }
                            else -> {
                                // Any other mapped code shows a toast and finishes the hosting
                                // activity.
                                val ctx = home.context
                                ctx?.let { showToast(it, 2131821096) }
                                home.requireActivity().finish()
                            }
                        }
                    }
                }
                return Unit
            }
            // Kind 4 tints a background drawable with a color chosen from the bitmap's palette,
            // passing the fragment's defaultColor along, and applies it to the fragment's view.
            4 -> {
                val bitmap = x as Bitmap
                val palette = extractPalette(bitmap)
                val frag = owner as AppDetailsFragmentBase
                val view = frag.view
                view?.let {
                    // getDrawable can return null. In that case setTint is skipped and the view's
                    // background is set to null, which clears it.
                    val drawable = frag.requireContext().getDrawable(2131165362)
                    drawable?.setTint(pickColor(palette, frag.defaultColor))
                    it.background = drawable
                }
                return Unit
            }
            // Kind 5 decides what the app details activity shows once its lookup finishes. A null
            // state is ignored.
            5 -> {
                val state = x as UiState?
                if (state != null) {
                    val act = owner as AppDetailsActivity
                    if (state is SuccessState) {
                        val list = (state.data as AppDetailsList?)?.items
                        if (list != null && list.isNotEmpty()) {
                            // Only the first item is used. The record and its appId are written
                            // into the activity's intent before the layout is set and the fragment
                            // transaction is committed.
                            act.intent.putExtra("app", list.firstOrNull())
                            act.intent.putExtra("app_id", list.firstOrNull()?.appId)
                            act.setContentView(2131558428)
                            val tx = act.supportFragmentManager.beginTransaction()
                            tx.replace(2131362117, AppDetailsFragment2())
                            tx.commit()
                        } else {
                            showToast(act, 2131820742)
                            val intent = act.packageManager.getLaunchIntentForPackage(act.packageName)
                            act.startActivity(intent)
                            act.finish()
                        }
                    } else if (state is FailureState) {
                        state.code?.toInt()?.let { code ->
                            if (ErrorCode.map(code) == ErrorCode.DEFAULTED_USER) {
                                val dialog = createResultDialog(null, null, act.getString(2131820727),
                                    act.getString(2131820726), act.getString(2131820725))
                                // The dialog's confirm action is an InvoiceListener wrapping a
                                // BackHandler of kind 2; the dialog replaces the same container
                                // the details fragment uses.
                                val handler = BackHandler(2, dialog, act)
                                dialog.onConfirm = InvoiceListener(handler, false, dialog, 1)
                                val tx = act.supportFragmentManager.beginTransaction()
                                tx.replace(2131362117, dialog)
                                tx.commit()
                            }
                        }
                    } else {
                        // Network, timeout, offline and any other non-success, non-failure state
                        // all show a toast, relaunch the app and finish.
                        showToast(act, 2131820787)
                        val intent = act.packageManager.getLaunchIntentForPackage(act.packageName)
                        act.startActivity(intent)
                        act.finish()
                    }
                }
                return Unit
            }
            // Kind 6 writes a count message into slot 0 of the adapter. A non-success state or a
            // missing rate yields 0f, so a loading or failed state shows zero.
            6 -> {
                val state = x as UiState
                val count = (((state as? SuccessState)?.data as SuccessPayload?)?.rate) ?: 0f
                val msg = ItemCountMessage(count)
                val list = owner as ArrayObjectAdapter
                list.replace(0, msg)
                return Unit
            }
            7 -> {
                val state = x as UiState
                (owner as InstantInstallDialogFragment).handleInstallState(state)
                return Unit
            }
            // Kind 8 records the chosen product on the choice page and shows its number, image and
            // title.
            8 -> {
                val info = x as ProductInfo
                val cp = owner as ChoicePageFragment
                val binding = cp.chooseProductInfoLayoutBinding
                // Null title or number is stored as an empty string, so the selected fields are
                // never null.
                cp.selectedTitle = info.title ?: ""
                val number = info.number
                cp.selectedNumber = number ?: ""
                // The displayed number gets a leading zero. For example, a number of "9123" is
                // shown as "09123".
                val price = "0$number"
                binding.chooseProductInfoNumber.text = price
                loadImage(binding.chooseProductInfoImage, info.image)
                binding.chooseProductInfoTitle.text = cp.getString(2131821112, info.title)
                return Unit
            }
            // Kind 9 fills the payment result screen with up to six suggested apps. A null state
            // is ignored.
            9 -> {
                val state = x as UiState?
                if (state != null) {
                    val frag = owner as PaymentResultFragment
                    // For any non-null state the progress bar is hidden and the scroll view shown
                    // before the state type is checked. A non-success state therefore reveals the
                    // screen without filling it.
                    frag.binding!!.loadingProgressBar.visibility = View.GONE
                    frag.binding!!.scrollView.visibility = View.VISIBLE
                    if (state is SuccessState) {
                        val pd = state.data as ProgressData?
                        if (pd != null) {
                            val items = pd.apps
                            if (items != null) {
                                val count = pd.count ?: 0
                                // A missing count becomes 0, which hides both the label and the
                                // app row. For example, a count of 3 with 8 apps fills three
                                // slots, and a count of 9 with 4 apps fills four.
                                if (count == 0) {
                                    frag.binding!!.paymentGuideFirstLabel.visibility = View.GONE
                                    frag.binding!!.appsFlowContainer.visibility = View.GONE
                                } else {
                                    frag.binding!!.paymentGuideFirstLabel.visibility = View.VISIBLE
                                    frag.binding!!.appsFlowContainer.visibility = View.VISIBLE
                                    // counts other than 1 to 5 fill all six slots, as far as the list reaches
                                    val slots = minOf(if (count in 1..5) count else 6, items.size)
                                    // Slots beyond the computed number are never hidden here. A
                                    // later delivery with fewer apps leaves earlier slots visible
                                    // with their old content.
                                    if (slots >= 1) frag.binding!!.firstAppItem.apply {
                                        root.visibility = View.VISIBLE
                                        appName.text = items[0].name
                                        loadIcon(appIcon, items[0].icon)
                                    }
                                    if (slots >= 2) frag.binding!!.secondAppItem.apply {
                                        root.visibility = View.VISIBLE
                                        appName.text = items[1].name
                                        loadIcon(appIcon, items[1].icon)
                                    }
                                    if (slots >= 3) frag.binding!!.thirdAppItem.apply {
                                        root.visibility = View.VISIBLE
                                        appName.text = items[2].name
                                        loadIcon(appIcon, items[2].icon)
                                    }
                                    if (slots >= 4) frag.binding!!.fourthAppItem.apply {
                                        root.visibility = View.VISIBLE
                                        appName.text = items[3].name
                                        loadIcon(appIcon, items[3].icon)
                                    }
                                    if (slots >= 5) frag.binding!!.fifthAppItem.apply {
                                        root.visibility = View.VISIBLE
                                        appName.text = items[4].name
                                        loadIcon(appIcon, items[4].icon)
                                    }
                                    if (slots >= 6) frag.binding!!.sixthAppItem.apply {
                                        root.visibility = View.VISIBLE
                                        appName.text = items[5].name
                                        loadIcon(appIcon, items[5].icon)
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            // Kind 10 follows only the refresh part of the paging load states. The progress bar is
            // visible exactly while the refresh is loading.
            10 -> {
                val loadState = x as CombinedLoadStates
                val state = loadState.refresh
                val isLoading = state is LoadState.Loading
                val frag = owner as SuppliersSubscriptionsFragment
                val pb = frag.progressBar
                pb?.visibility = if (isLoading) View.VISIBLE else View.GONE
                // The grid selection is restored when the refresh finishes, whether it succeeded
                // or failed, and never while it is still loading.
                if (state is LoadState.Error || state is LoadState.NotLoading) {
                    frag.gridView.setSelectedPosition(frag.selectedPosition)
                }
                return Unit
            }
            // Kind 11 shows the user's credit status. Failures toast and close, and connection
            // problems defer a retry action.
            11 -> {
                val state = x as UiState
                if (state is SuccessState) {
                    (state.data as CreditStatus?)?.let { status ->
                        val code = status.statusCode
                        if (code != null) {
                            // The status code is saved to preferences before any view is touched,
                            // and only when it is non-null.
                            AppPreferences.setCode(code)
                            val frag = owner as CreditFragment
                            val binding = frag.creditBinding!!
                            binding.creditStatusProgressBar.visibility = View.GONE
                            binding.creditStatusMainContainer.visibility = View.VISIBLE
                            val mainStr = frag.getString(2131820783,
                                if (!isExpiredStatus(code) && !isBlockedStatus(code)) status.totalCredit.toString() else "0")
                            val subStr = if (!isExpiredStatus(code) && !isBlockedStatus(code)) status.totalCredit.toString() else "0"
                            val amount = binding.creditStatusAmount
                            amount.text = formatText(amount.resources.getDimensionPixelSize(2131100022),
                                mainStr, subStr)
                            val daysStr = frag.getString(2131820783,
                                formatCount(status.remainingCredit ?: 0))
                            binding.creditStatusRemaining.text = daysStr
                            val txt = frag.getString(2131820783, status.debt.toString())
                            binding.creditStatusDebt.text = formatText(binding.creditStatusDebt.resources.getDimensionPixelSize(2131099852),
                                txt, status.debt.toString())
                            val statusText = frag.getString(2131820980, formatDateTime(status.lastUpdate))
                            binding.creditStatusDate.text = statusText
                            val btn = binding.creditStatusPayButton!!
                            // The pay button and, further down, the status message are shown only
                            // when debt exceeds zero. A null debt counts as zero.
                            btn.visibility = if ((status.debt ?: 0) > 0) View.VISIBLE else View.GONE
                            btn.setOnClickListener(CreditStatusClickListener(frag, code))
                            val msg = binding.creditStatusMessage
                            // Statuses that are neither active, expired nor pending leave the
                            // message empty.
                            var text: CharSequence = ""
                            if (isActiveStatus(code)) {
                                msg.setTextColor(msg.context.getColor(2131034885))
                                text = frag.getString(2131820716)
                            } else if (isExpiredStatus(code)) {
                                msg.setTextColor(msg.context.getColor(2131034920))
                                val exp = formatDateTime(status.dueDate)
                                val full = frag.getString(2131820717, exp)
                                val span = SpannableStringBuilder(full)
                                // The formatted due date is located inside the full sentence and
                                // only that range is styled. If the date is not found, the index
                                // is -1 and no span is set.
                                val s = full.indexOf(exp)
                                val end = s + exp.length
                                if (s != -1) {
                                    span.setSpan(StyleSpan(1), s, end, 0x21)
                                }
                                text = span
                            } else if (isPendingStatus(code)) {
                                msg.setTextColor(msg.context.getColor(2131034920))
                                text = frag.getString(2131820715)
                            }
                            msg.text = text
                            msg.visibility = if ((status.debt ?: 0) > 0) View.VISIBLE else View.GONE
                        }
                    }
                } else if (state is FailureState) {
                    // A failure toasts and finishes the activity.
                    val frag = owner as CreditFragment
                    val ctx = frag.context
                    ctx?.let { showToast(it, 2131821096) }
                    frag.requireActivity().finish()
                } else if (state is NetworkErrorState || state is TimeoutState || state is OfflineState) {
                    // A connection problem hides the progress bar and hands ActivityResultAction
                    // kind 8 to runWithFragmentManager with the parent fragment manager.
                    val frag = owner as CreditFragment
                    val binding = frag.creditBinding!!
                    binding.creditStatusProgressBar.visibility = View.GONE
                    val fm = frag.parentFragmentManager
                    runWithFragmentManager(fm, ActivityResultAction(frag, 8))
                }
                return Unit
            }
            // Kind 12 checks an OTP activation result. A result code mapping to OK logs an "otp"
            // event. Any other code, including a missing one (which maps to null), shows the error
            // UI.
            12 -> {
                val state = x as UiState
                if (state is SuccessState) {
                    (state.data as ActivationData?)?.let { data ->
                        val code = data.resultCode?.let { ErrorCode.fromString(it) }
                        if (code == ErrorCode.OK) {
                            log("otp")
                        } else {
                            val frag = owner as OtpVerificationFragment
                            val ctx = frag.context
                            ctx?.let { showError(it as BaseActivity) }
                        }
                    }
                } else if (state is NetworkErrorState || state is TimeoutState || state is OfflineState) {
                    // Connection problems hand OtpFragmentAction kind 2 to runWithFragmentManager
                    // with the parent fragment manager. Failure and other states do nothing.
                    val frag = owner as OtpVerificationFragment
                    val fm = frag.parentFragmentManager
                    runWithFragmentManager(fm, OtpFragmentAction(frag, 2))
                }
                return Unit
            }
            // Kind 13 routes the payment activation flow from the user's info. It stores credit
            // data and the phone number, then picks onboarding, OTP, national code, terms or the
            // payment activity.
            13 -> {
                val state = x as UiState
                val activity = owner as PaymentActivationActivity
                if (state is SuccessState) {
                    (state.data as UserInfo?)?.let { user ->
                        activity.creditInfo = user.creditInfo
                        // A missing credit status is stored as -1. The same fallback decides the
                        // isCreditStatus check below.
                        AppPreferences.setCode(user.creditStatus?.statusCode ?: -1)
                        val phone = formatPhoneNumber(user.phoneNumber ?: "")
                        // The phone number is written with commit, which saves synchronously. The
                        // passcode flag uses apply, which writes in the background.
                        AppPreferences.preferences?.edit()?.putString("phone_number_key", phone)?.commit()
                        val pass = user.requirePassCode ?: false
                        AppPreferences.preferences.edit().putBoolean("require_passcode_key", pass).apply()
                        val code = user.creditStatus?.statusCode ?: -1
                        // Users whose status is not a credit status skip every fragment and go
                        // straight to the payment activity.
                        if (!isCreditStatus(code)) {
                            activity.openPaymentActivity()
                        } else {
                            val sourceName = AppPreferences.preferences.getString("onboardingCallingSource", "") ?: ""
                            // The stored source name is matched against OnboardingSource entries.
                            // A name matching no entry leaves the screen unchanged.
                            val src = OnboardingSource.entries.firstOrNull { it.source == sourceName }
                            if (src != null) {
                                // The preference keyed by the source name, default false, decides
                                // whether onboarding is still shown. The calling source defaults
                                // to OTHER and the activation result to ACTIVATION_FROM_LAUNCHER.
                                val flag = AppPreferences.preferences.getBoolean(src.source, false)
                                val callingSource = activity.callingSource ?: CallingSource.OTHER
                                val activationResult = activity.activationResult ?: ActivationResult.ACTIVATION_FROM_LAUNCHER
                                if (!flag) {
                                    // Missing credit info gives amounts of 0 and no passcode. All
                                    // the fragments below receive the same argument bundle, and
                                    // only onboarding also gets the source.
                                    val creditAmount = activity.creditInfo?.creditAmount ?: 0
                                    val nextCredit = activity.creditInfo?.nextCredit ?: 0
                                    val hasPasscode = activity.creditInfo?.hasPassCode ?: false
                                    val payload = activity.payload
                                    val frag = OnboardingFragment()
                                    val args = Bundle().apply {
                                        putSerializable("onboardingCallingSource", src)
                                        putSerializable("credit_service_calling_source", callingSource)
                                        putSerializable("payment_activation_result_key", activationResult)
                                        putInt("credit_amount_key", creditAmount)
                                        putInt("next_credit_key", nextCredit)
                                        putBoolean("has_pass_code_status", hasPasscode)
                                        putString("payload", payload)
                                    }
                                    frag.arguments = args
                                    activity.showFragment(frag, "OnboardingFragment")
                                } else if (src == OnboardingSource.LAUNCHER_PROFILE) {
                                    activity.openPaymentActivity()
                                } else {
                                    // otpRequired is checked before nationalCodeRequired, so a
                                    // user needing both gets OTP. A null nationalCodeRequired
                                    // falls through to the payment activity.
                                    when {
                                        user.otpRequired == true -> {
                                            val na = activity.creditInfo?.creditAmount ?: 0
                                            val nn = activity.creditInfo?.nextCredit ?: 0
                                            val hp = activity.creditInfo?.hasPassCode ?: false
                                            val pay = activity.payload
                                            val frag = OtpVerificationFragment()
                                            frag.arguments = Bundle().apply {
                                                putSerializable("credit_service_calling_source", callingSource)
                                                putSerializable("payment_activation_result_key", activationResult)
                                                putInt("credit_amount_key", na)
                                                putInt("next_credit_key", nn)
                                                putBoolean("has_pass_code_status", hp)
                                                putString("payload", pay)
                                            }
                                            activity.showFragment(frag, "OtpValidationFragment")
                                        }
                                        user.nationalCodeRequired == true -> {
                                            val na = activity.creditInfo?.creditAmount ?: 0
                                            val nn = activity.creditInfo?.nextCredit ?: 0
                                            val hp = activity.creditInfo?.hasPassCode ?: false
                                            val pay = activity.payload
                                            val frag = CreditActivationFragment()
                                            frag.arguments = Bundle().apply {
                                                putSerializable("credit_service_calling_source", callingSource)
                                                putSerializable("payment_activation_result_key", activationResult)
                                                putInt("credit_amount_key", na)
                                                putInt("next_credit_key", nn)
                                                putBoolean("has_pass_code_status", hp)
                                                putString("payload", pay)
                                            }
                                            activity.showFragment(frag, "national_code_fragment")
                                        }
                                        user.nationalCodeRequired == false -> {
                                            val na = activity.creditInfo?.creditAmount ?: 0
                                            val nn = activity.creditInfo?.nextCredit ?: 0
                                            val hp = activity.creditInfo?.hasPassCode ?: false
                                            val pay = activity.payload
                                            val frag = TermsPageFragment()
                                            frag.arguments = Bundle().apply {
                                                putSerializable("credit_service_calling_source", callingSource)
                                                putSerializable("payment_activation_result_key", activationResult)
                                                putInt("credit_amount_key", na)
                                                putInt("next_credit_key", nn)
                                                putBoolean("has_pass_code_status", hp)
                                                putString("payload", pay)
                                            }
                                            activity.showFragment(frag, "TermsActivationFragment")
                                        }
                                        else -> {
                                            activity.openPaymentActivity()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (state is NetworkErrorState || state is TimeoutState || state is OfflineState) {
                    // Connection problems hand ActivityResultAction kind 9 to
                    // runWithFragmentManager. A failure finishes the activity, and any other state
                    // does nothing.
                    val fm = activity.supportFragmentManager
                    runWithFragmentManager(fm, ActivityResultAction(activity, 9))
                } else if (state is FailureState) {
                    activity.finish()
                }
                return Unit
            }
            // Kind 14: when the search view expands, row 0 is replaced with an empty headed row
            // and every row loading flag is set to false. Collapsing does nothing.
            14 -> {
                val expanded = x as Boolean
                val frag = owner as SearchFragment
                if (expanded) {
                    val adapter = frag.rowsAdapter
                    if (adapter != null) {
                        val header = HeaderItem(frag.resources.getString(2131821044))
                        val autoAdapter = ArrayObjectAdapter()
                        adapter.set(0, ListRow(header, autoAdapter))
                    }
                    frag.searchViewModel.rowLoadingStates.forEach { it.value = false }
                }
                return Unit
            }
            15 -> {
                // Kind 15 runs only while no refresh is pending. Once a true value has been
                // stored, later calls are ignored until pendingRefresh is cleared elsewhere. A
                // false value keeps it open.
                val needRefresh = x as Boolean
                val frag = owner as UpdateFragment
                if (!frag.pendingRefresh) {
                    frag.pendingRefresh = needRefresh
                    // When there is no adapter of available updates, only the flag is stored.
                    frag.availableAdapter?.let { row ->
                        if (needRefresh && row.size() != 0) {
                            frag.mainAdapter.set(1, ListRow(HeaderItem(frag.getString(2131821007)), row))
                        } else {
                            frag.mainAdapter.clear(1)
                        }
                    }
                }
                return Unit
            }
            // Kind 16 is a filter predicate: true when the app's package name is not among the
            // owner's list. For example, owned packages a and b with an app of c gives true.
            16 -> {
                val info = x as AppDetails
                val installed = owner as ArrayList<AppDetails>
                // The list of package names is rebuilt on every call, so each check costs time
                // proportional to the owner's size.
                val installedIds = installed.map { it.packageName }
                return !installedIds.contains(info.packageName)
            }
            // Kind 17 handles a single sign-on result. It either asks for consent in a dialog or
            // goes straight to the result screen.
            17 -> {
                val result = x as SsoResult
                val act = owner as SsoActivity
                // requestedPackage is set before any branch and becomes an empty string when the
                // result has no package name.
                act.requestedPackage = result.packageName ?: ""
                val packageName = result.packageName ?: ""
                val label = result.appLabel ?: ""
                val userId = result.userId ?: ""
                val phone = result.phoneNumber ?: ""
                val profile = ProfileSession.profileType
                // The consent dialog is allowed only for the default and normal profile types.
                // Every other profile goes straight to the result fragment.
                val allowDialog = (profile == ProfileType.PROFILE_TYPE_DEFAULT.type) || (profile == ProfileType.PROFILE_TYPE_NORMAL.type)
                val code = result.status
                if (code == SsoResultStatus.OK.status) {
                    if (allowDialog) {
                        // A successful result with no phone number also skips the dialog.
                        if (phone.isNotEmpty()) {
                            val formattedPhone = formatPhoneNumber(phone)
                            // The message contains the package name twice and the phone number
                            // once. The second occurrence of the package name and the phone number
                            // are colored white.
                            val msg = act.resources.getString(2131821058, packageName, formattedPhone, packageName)
                            val span = SpannableStringBuilder(msg)
                            val i1 = msg.indexOf(packageName)
                            // Searching again from just past the first match finds the second
                            // occurrence. If the name occurs only once, this is -1 and no package
                            // span is set.
                            val joined = msg.indexOf(packageName, i1 + 1)
                            val endPkg = joined + packageName.length
                            if (joined != -1) {
                                span.setSpan(ForegroundColorSpan(Color.WHITE), joined, endPkg, 0x21)
                            }
                            val i2 = msg.indexOf(formattedPhone)
                            val endPhone = i2 + formattedPhone.length
                            if (i2 != -1) {
                                span.setSpan(ForegroundColorSpan(Color.WHITE), i2, endPhone, 0x21)
                            }
                            val frag = buildDialogState(
                                act.getString(2131820848),
                                packageName,
                                label,
                                span,
                                act.getString(2131821057),
                                act.getString(2131821059)
                            )
                            // Confirm wraps ResultAction kind 2, carrying the phone and user id;
                            // cancel wraps ActionDispatcher kind 8.
                            val h1 = SsoResultListener(ResultAction(act, phone, userId, frag, packageName, 2), false, frag, 0)
                            frag.onConfirm = h1
                            val h2 = SsoResultListener(ActionDispatcher(act, frag, packageName, 8), false, frag, 1)
                            frag.onCancel = h2
                            val tx = act.supportFragmentManager.beginTransaction()
                            // configureTransaction runs on the transaction before the replace is
                            // added.
                            configureTransaction(tx)
                            tx.replace(2131362042, frag)
                            // commitNow runs the transaction synchronously, so the dialog is
                            // attached before invoke returns.
                            tx.commitNow()
                        } else {
                            act.showResultFragment(packageName, label)
                        }
                    } else {
                        act.showResultFragment(packageName, label)
                    }
                } else {
                    // A non-OK result with a null status is treated as NOT_ACCESS. A status value
                    // matching no enum entry passes null as the result status.
                    val resultStatusValue = code ?: SsoResultStatus.NOT_ACCESS.status
                    val resultStatus = SsoResultStatus.values().firstOrNull { it.status == resultStatusValue }
                    act.showResultFragment(packageName, label, resultStatus)
                }
                return Unit
            }
            else -> {
                // Every other kind treats the owner as a collection and renders one element as
                // collection toString does. The collection itself prints as "(this Collection)",
                // and null prints as "null".
                return if (x === (owner as AbstractCollection<*>)) "(this Collection)" else x.toString()
            }
        }
    }
}
