package app.dispatch

import actions.ActionSet
import activityresult.ResultCallback
import activityresult.ResultData
import android.app.usage.UsageStatsManager
import android.content.ClipData
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.leanback.widget.c1_2
import androidx.leanback.widget.i0_2
import androidx.leanback.widget.j0_2
import androidx.leanback.widget.m0_2
import androidx.leanback.widget.r_2
import androidx.leanback.widget.w0_2
import androidx.lifecycle.o0_2
import app.browse.BaseFragment
import app.browse.ObserverAdapter
import app.browse.TaskCallback
import components.Container
import components.ContainerScope
import components.FragmentFactoryKey
import contentcompat.ClipBuilderCompat
import contentcompat.ContentBuilder
import contentcompat.InstallState
import app.databinding.ImageTextItemBinding
import events.ItemEvent
import factory.FactoryConsumer
import factory.FragmentFactory
import app.channel.details.ChannelDetailsFragment2
import app.channel.details.HomeTab
import app.channel.details.TabBackPressCallback
import icons.IconItem
import input.InputHolder
import inputcontent.ContentHolder
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.C2_2
import io.appmetrica.analytics.impl.X5
import io.appmetrica.analytics.impl.e2_2
import io.appmetrica.analytics.location.impl.u_2
import io.sentry.J0_2
import io.sentry.K0_2
import io.sentry.L0_2
import io.sentry.Q1_2
import io.sentry.S1_2
import io.sentry.android.core.L_2
import ir.zenvovel.common.tab.CustomSearchBar
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import ir.zenvovel.store.sso.presentation.view.SsoActivity
import app.collections2.FeedbackType
import app.collections2.ReportType
import listeners.BundleListener
import locale.LocaleProvider
import logging.PaymentState
import app.login.FunctionObserver
import options.AppOptions
import app.payment.activation.OtpVerificationFragment
import providers.Provider
import app.payment.ChoicePageFragment
import app.payment.CreditPaymentFragment
import replay.ReplayRunnable
import app.compat2.CompatHelper
import sqlite.SupportConfig
import sqlite.SupportHelper
import sqlite.SupportHelperFactory
import sqliteframework.SqliteHelper
import app.details.FeedbackFragment
import app.details.ReportFragment
import app.preview.HeaderView
import tasks.ReplayTask
import text.StringUtils
import viewmodels.ChannelCommand
import app.channel.ChannelViewModel
import app.channel.StoreViewModel
import app.channel.SubmitFeedbackBlock
import app.channel.SubmitReportBlock
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** One callback object whose behaviour is chosen by its kind. */
class MultiTypeCallback(
    val target: Any?,
    val _kind: Int
) : FunctionWithThrowable, j0_2, r_2, i0_2, BundleListener,
    SupportHelperFactory, ResultCallback, ActivationBarrierCallback, L0_2,
    io.sentry.util.c_2, J0_2, Container {

    /**
     * Kinds pick the branch in each overridden method; any kind not listed here falls to that
     * method's else branch, so two values that hit the same else must not be reused for different
     * meanings.
     */
    companion object {
        private const val KIND_LOCATION_M = 0
        private const val KIND_ICU_M = 1
        private const val KIND_ICU_C = 3
        private const val KIND_ICU_N = 6
        private const val KIND_ACTIVITY_RESULT_INT_INT_INTENT_CREDIT = 11
        private const val KIND_ACTIVITY_RESULT_INT_INT_INTENT_OTP = 12
        private const val KIND_X5_LEVEL_DATA_NOTIFY = 16
        private const val KIND_FLUSH_TIMESTAMPS = 17
        private const val KIND_TIMESTAMPS_TRACKER = 18
        private const val KIND_FLUSH_LOOP = 19
        private const val KIND_SCREEN_TRACKING_CLAZZ_CANONICAL = 20
        private const val KIND_CALLBACK_D = 21
        private const val KIND_FACTORY2_PK = 26
    }

    /**
     * Builds the screen-tracking kind around the fragment alone; the lifecycle callbacks argument
     * is not kept.
     */
    constructor(lifecycleCallbacks: io.sentry.android.fragment.d_2, fragment: Fragment) :
        this(fragment, KIND_SCREEN_TRACKING_CLAZZ_CANONICAL)

    /**
     * Result code -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; every other code is ignored
     * in all three branches.
     */
    override fun onResult(value: Any?) {
        when (_kind) {
            KIND_ACTIVITY_RESULT_INT_INT_INTENT_CREDIT -> {
                // The pin code may be null when the result carries no intent or no extra, and the
                // callback still runs with that null stored.
                if ((value as ResultData).resultCode == -1) {
                    val data = value.data
                    val profilePinCode = data?.getStringExtra("profilePinCode")
                    val fragment = target as CreditPaymentFragment
                    fragment.profilePinCode = profilePinCode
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
                when (result.resultCode) {
                    -1 -> (target as SsoActivity).onResultOk?.invoke()
                    0 -> (target as SsoActivity).finish()
                }
                return
            }
        }
    }

    /**
     * Only the location kind maps to the location manager; every other kind assumes a
     * UsageStatsManager input and an e2_2 target.
     */
    override fun apply(input: Any?): Any? {
        return when (_kind) {
            KIND_LOCATION_M -> u_2.a(target as u_2, input as LocationManager)
            else -> C2_2.c(target as e2_2, input as UsageStatsManager)
        }
    }

    /**
     * Each kind casts the target to a different type, so a kind and its target must be paired at
     * construction or the cast fails here.
     */
    override fun b(k: K0_2) {
        when (_kind) {
            KIND_X5_LEVEL_DATA_NOTIFY -> k.c(target as String)
            KIND_FLUSH_TIMESTAMPS -> {
                val flush = target as L_2
                // The timestamp is stored once: a nonzero value means it was already set, and
                // later calls leave it alone.
                if (flush.a.get() == 0L) {
                    val sentryDateProvider = k.k
                    if (sentryDateProvider != null) {
                        val sentryDate = sentryDateProvider.a
                        // The date is cloned before its time is read, so the stored millis do not
                        // follow later changes to the shared date object.
                        if ((sentryDate?.clone() as Date?) != null) {
                            flush.a.set((sentryDateProvider.a!!.clone() as Date).time)
                            flush.b.set(true)
                        }
                    }
                }
                return
            }
            // Sets the flag only when a date is present; the flag is never reset here.
            KIND_TIMESTAMPS_TRACKER -> {
                val tracker = target as AtomicBoolean
                val sentryDateProvider = k.k
                if (sentryDateProvider != null) {
                    val sentryDate = sentryDateProvider.a
                    if ((sentryDate?.clone() as Date?) != null) {
                        tracker.set(true)
                    }
                }
                return
            }
            KIND_FLUSH_LOOP -> {
                val flushHolder = target as io.sentry.android.core.internal.gestures.f_2
                // The check and the call run under k.m so the compared value cannot change between
                // them.
                synchronized(k.m) {
                    if (k.a == flushHolder.e) {
                        k.a()
                    }
                }
            }
            KIND_SCREEN_TRACKING_CLAZZ_CANONICAL -> {
                val fragment = target as Fragment
                // Anonymous and local classes have no canonical name, so the simple name is used
                // instead.
                k.c(fragment.javaClass.canonicalName ?: fragment.javaClass.simpleName)
            }
            KIND_CALLBACK_D -> {
                val screenHolder = target as io.sentry.android.replay.capture.f_2
                k.b(screenHolder.i())
            }
            else -> {
                val replayHolder = target as io.sentry.android.replay.capture.o_2
                k.b(replayHolder.i())
                val prev = k.c
                val prevEncoded = prev?.let(StringUtils::convert)
                val strategyHolder = replayHolder.l
                val old = strategyHolder.b.getAndSet(prevEncoded)
                // Equal values, including both null, skip the runnable entirely.
                if (old != prevEncoded) {
                    val replayAction = ReplayRunnable(old, prevEncoded, strategyHolder.d)
                    val cg = strategyHolder.c
                    val sentryOptions = cg.a
                    // When this runs on the main thread the work is posted to the background
                    // executor; otherwise it runs inline on the calling thread.
                    if (sentryOptions.getMainThreadChecker().a()) {
                        com.bumptech.glide.d_2.z(
                            cg.k(),
                            sentryOptions,
                            "CaptureStrategy.runInBackground",
                            ReplayTask(replayAction, 27)
                        )
                    } else {
                        replayAction.invoke()
                    }
                }
            }
        }
    }

    /**
     * Builds a helper whose database is placed in the no-backup directory, which requires a named
     * file; an in-memory database with a null or empty name is rejected.
     */
    override fun create(configuration: SupportConfig): SupportHelper {
        val ctx = target as Context
        val callback = configuration.callback
        val name = configuration.name
        // Throws IllegalArgumentException on a null or empty name before any helper is made.
        require(name != null && name.isNotEmpty()) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }
        val framework = SqliteHelper(ctx, name, callback, true, true)
        return io.sentry.android.sqlite.f_2.a(framework)
    }

    override fun d(): Any? {
        return (target as io.sentry.cache.b_2).a.getSerializer()
    }

    override fun e(holderWrapper: m0_2?, item: Any?, headerRow: w0_2?, rowObject: Any?) {
        when (_kind) {
            KIND_ICU_M -> {
                val replayHolder = target as BaseFragment
                val adapter = replayHolder.rowsFragment as c1_2?
                val gridView = adapter?.c
                // -1 stands for no grid or no selection and never overwrites the stored position.
                val row = if (gridView != null) gridView.getSelectedPosition() else -1
                if (row != -1 && row != replayHolder.selectedPosition) {
                    replayHolder.selectedPosition = row
                }
                (replayHolder.itemClickListener as j0_2?)?.e(holderWrapper, item, headerRow, rowObject)
            }
            else -> {
                // A null holder means there is no focused view, and nothing changes.
                if (holderWrapper != null) {
                    val headerView = holderWrapper.a as HeaderView
                    val vgHeader = CompatHelper.getViewGroup(headerRow!!)
                    val fragment = target as HeaderFragment
                    // Only acts while the fragment passes G(); otherwise focus changes leave the
                    // tabs untouched.
                    if (fragment.G()) {
                        fragment.u0().a().a(fragment.D(), TabBackPressCallback(fragment, item))
                        // The newly focused tab gets the focused background and the previous one,
                        // if different, gets the unfocused one.
                        headerView.setBackgroundResource(2131165571)
                        val previouslyFocused = fragment.focusedTab
                        if (previouslyFocused != null) {
                            if (previouslyFocused != headerView) {
                                previouslyFocused.setBackgroundResource(2131165570)
                            }
                            // Leaving the search tab hides its bar, shows the title again and
                            // releases the speech recognizer so it is not kept alive.
                            if (previouslyFocused.getIndex() == HomeTab.SEARCH.getIndex()) {
                                previouslyFocused.findViewById<View>(R.id.search_bar).visibility = View.GONE
                                previouslyFocused.findViewById<View>(R.id.tab_title).visibility = View.VISIBLE
                                val searchBar = previouslyFocused.findViewById<View>(R.id.search_bar) as CustomSearchBar
                                val destroySpeechIfActive = fragment.speechRecognizer
                                if (destroySpeechIfActive != null) {
                                    searchBar.setSpeechRecognizer(null)
                                    destroySpeechIfActive.destroy()
                                    fragment.speechRecognizer = null
                                }
                            }
                        }
                        // Type 2 dims the content and every header child except the last, and
                        // blocks focus into the content.
                        if (item is IconItem && item.type == 2) {
                            fragment.contentFrame?.apply {
                                this.alpha = 0.1f
                                setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                                headerView.alpha = 1f
                                // The range stops one short of childCount, so the last child keeps
                                // its alpha; with no children the loop does nothing.
                                for (i in 0 until vgHeader.childCount - 1) {
                                    vgHeader.getChildAt(i).alpha = 0.1f
                                }
                            }
                        } else {
                            fragment.contentFrame?.apply {
                                this.alpha = 1f
                                setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
                            }
                            for (i in 0 until vgHeader.childCount - 1) {
                                vgHeader.getChildAt(i).alpha = 1f
                            }
                        }
                        // Type 1 turns the tab into the search bar, overriding the focused
                        // background set above.
                        if (item is IconItem && item.type == 1) {
                            headerView.setBackgroundResource(android.R.color.transparent)
                            headerView.findViewById<View>(R.id.search_bar).visibility = View.VISIBLE
                            headerView.findViewById<View>(R.id.tab_title).visibility = View.GONE
                        }
                        // Stored last so the next focus change can compare against and restore
                        // this tab.
                        fragment.focusedTab = headerView
                    }
                }
            }
        }
    }

    /**
     * The passed action set is not used; a fresh one is built and made current on the sink before
     * observers are told.
     */
    override fun f(actionSet: ActionSet) {
        val nonNullSession = ActionSet(25, 0.toByte())
        val actionSink = target as K0_2
        actionSink.q = nonNullSession
        val eventHolder = Q1_2(
            nonNullSession.first as io.sentry.protocol.t_2,
            nonNullSession.second as S1_2,
            "default",
            null,
            null
        )
        eventHolder.i = "auto"
        // Every scope observer gets the same event holder, in the order returned.
        for (oi in actionSink.j.getScopeObservers()) {
            oi.c(eventHolder, actionSink)
        }
    }

    /**
     * 33 is View.FOCUS_UP: moving up goes to the target view, and any other direction returns null
     * so the default search applies.
     */
    override fun h(view: View?, direction: Int): View? {
        return if (direction == 33) target as View else null
    }

    override fun provide(scope: ContainerScope): Any? {
        return when (_kind) {
            // This kind returns the stored instance as is, for every request.
            KIND_FACTORY2_PK -> target
            else -> {
                val ctx = scope.get(Context::class.java) as Context
                val packageInfo = (scope.get(AppOptions::class.java) as AppOptions).getName()
                val factoryWrapper = scope.getAll(FragmentFactoryKey.of(FactoryConsumer::class.java))
                val savedStateWrapper = scope.getProvider(Provider::class.java)
                // The target key selects which qualified executor the factory gets.
                val closeableSet = scope.getQualified(target as FragmentFactoryKey) as Executor
                FragmentFactory(ctx, packageInfo, factoryWrapper, savedStateWrapper, closeableSet)
            }
        }
    }

    override fun n(itemViewHolder: m0_2?, item: Any?, rowViewHolder: w0_2?, rowObject: Any?) {
        when (_kind) {
            KIND_ICU_C -> {
                // Both ids must be present; a click on an item without one sends nothing.
                if (item is ItemEvent) {
                    val fragment = target as ChannelDetailsFragment2
                    val vid = fragment.contentId
                    if (vid != null) {
                        // toInt drops any high bits, so ids above the int range wrap.
                        val intValue = vid.toInt()
                        val eventId = item.getId()
                        if (eventId != null) {
                            val intValue2 = eventId.toInt()
                            // A missing title is passed on as an empty string.
                            val s = item.getTitle() ?: ""
                            val viewModel = fragment.viewModelLazy.value as ChannelViewModel
                            val cb = o0_2.h(ChannelCommand(viewModel, intValue, intValue2, null))
                            cb.d(
                                fragment.D(),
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
            // Sends feedback for the chosen value with the current locale; the observer is tied to
            // the fragment's lifecycle owner.
            KIND_ICU_N -> {
                if (item is FeedbackType) {
                    val fragment = target as FeedbackFragment
                    val vid = fragment.appId
                    if (vid != null) {
                        val intValue = vid.toInt()
                        val value = item.value
                        val user = fragment.getString(item.text)
                        val viewModel = fragment.viewModel
                        val locale = LocaleProvider.getLocale(fragment.v0())
                        val cb = o0_2.h(SubmitFeedbackBlock(viewModel, intValue, value, locale, null))
                        cb.d(
                            fragment.D(),
                            FunctionObserver(2, TaskCallback(4, fragment, user))
                        )
                    }
                }
            }
            else -> {
                // Same flow as feedback but for reports, with a different observer and callback
                // code.
                if (item is ReportType) {
                    val fragment = target as ReportFragment
                    val vid = fragment.appId
                    if (vid != null) {
                        val intValue = vid.toInt()
                        val value = item.value
                        val user = fragment.getString(item.text)
                        val viewModel = fragment.viewModel
                        val locale = LocaleProvider.getLocale(fragment.v0())
                        val cb = o0_2.h(SubmitReportBlock(viewModel, intValue, value, locale, null))
                        cb.d(
                            fragment.D(),
                            FunctionObserver(3, TaskCallback(5, fragment, user))
                        )
                    }
                }
            }
        }
    }

    override fun onWaitFinished() {
        X5.a(target as X5)
    }

    /** Hands IME content to the edit text; true when receiveContent leaves nothing over. */
    fun g(holder: InputHolder, flags: Int, bundle: Bundle?): Boolean {
        var finalBundle: Bundle? = bundle
        // The permission request and the content-info extra are only used on API 25 and up; below
        // that the bundle is passed on unchanged.
        val isBelowN = Build.VERSION.SDK_INT < 25
        if (!isBelowN) {
            // Flag bit 1 asks for read permission on the content URI; if the request fails the
            // content is refused.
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
                val contentInfo = (holder.content as ContentHolder).getInfo() as Parcelable
                // The caller's bundle is copied so adding the extra does not change it.
                finalBundle = if (finalBundle == null) Bundle() else Bundle(
                    finalBundle
                )
                finalBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
            }
        }
        val contentHolder = holder.content as ContentHolder
        val description = contentHolder.getDescription()
        val uri = contentHolder.getContentUri()
        val clip = ClipData(description, ClipData.Item(uri))
        val builderCompat: ContentBuilder
        // API 31 and up use the platform builder; older releases use the compat builder with the
        // same clip and source 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builderCompat = InputHolder(clip, 2)
        } else {
            val compat = ClipBuilderCompat()
            builderCompat = compat
            compat.clip = clip
            compat.source = 2
        }
        builderCompat.setLink(contentHolder.getLink())
        builderCompat.setExtras(finalBundle)
        val mressult = InstallState.receiveContent(
            target as AppCompatEditText,
            builderCompat.build()
        )
        // receiveContent returns what was not consumed, so null means everything was taken.
        val allowSystemToGrant = mressult == null
        return allowSystemToGrant
    }

    override fun onBundle(bundle: Bundle) {
        // A missing phone number becomes an empty string, which is still shown and used for
        // loading.
        val phoneNumber = bundle.getString("phone_number_key", "")
        val targetFragment = target as ChoicePageFragment
        targetFragment.phoneNumber = phoneNumber
        val productInfoBinding: ImageTextItemBinding = targetFragment.chooseProductInfoLayoutBinding
        productInfoBinding.phoneNumberText.text = phoneNumber

        val packageName = targetFragment.packageName

        val sourceUserId = targetFragment.sourceUserId

        // Reads the field after it was set above, so the load uses the new number.
        targetFragment.loadProductInfo(packageName, sourceUserId, targetFragment.phoneNumber, targetFragment.flag)
    }

}
