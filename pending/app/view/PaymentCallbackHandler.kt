/*
 * Groups many unrelated callbacks into one class, and the constructor argument kind picks which
 * branch each overridden method runs. An instance is built with a fixed kind and passed to code
 * that expects one of the implemented interfaces. Some branches forward straight to helpers in
 * other packages. Others do local work: resetting a scope, building a table of zeroed counters,
 * creating a shared registry on first use, or converting stored work records. A kind that a method
 * does not match falls to that method's default branch.
 */
package app.view

import android.app.Activity
import android.app.ActivityManager
import android.telephony.SubscriptionManager

import androidx.leanback.widget.i0_2
import androidx.leanback.widget.m0_2
import androidx.leanback.widget.r0_2
import androidx.leanback.widget.w0_2

import app.callbacks.CallbackTask
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.components.ComponentKey
import app.inject.ValueProvider
import app.platform.LibraryComponent
import app.platform.LibraryPublisher
import app.platform.LibraryRegistry
import app.work.WorkData
import app.work.WorkInfo
import app.workdb.WorkInfoRecord

import com.google.firebase.installations.FirebaseInstallationsRegistrar

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.C2_2
import io.appmetrica.analytics.impl.Om
import io.appmetrica.analytics.impl.Zk
import io.appmetrica.analytics.impl.co
import io.appmetrica.analytics.impl.do_
import io.appmetrica.analytics.impl.fo
import io.appmetrica.analytics.impl.h2_2
import io.appmetrica.analytics.impl.w6
import io.sentry.K0_2
import io.sentry.L0_2
import io.sentry.R0_2
import io.sentry.U0_2
import io.sentry.c0_2
import io.sentry.u1_2
import io.sentry.android.core.SentryAndroidOptions

import ir.zenvovel.store.App

import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

import org.json.JSONObject

/**
 * kind is fixed at construction; methods that do not branch on it behave the same for every kind.
 */
class PaymentCallbackHandler(val kind: Int): R0_2, u1_2<SentryAndroidOptions>, i0_2,
    io.sentry.util.c_2<Any>, ComponentFactory<Any>,
    FunctionWithThrowable<Any?, Any?>,
    fo, w6, L0_2, c0_2, ValueProvider<Any> {
    override fun a(options: SentryAndroidOptions) {
        when(kind) {
            // Kind 2 sets a new instance with kind 3 as the before-send callback; every other kind
            // only reads V_2.b and changes nothing on the options.
            2 -> { val app = App.instance; options.setBeforeSend(PaymentCallbackHandler(3)) }
            else -> { val value = io.sentry.android.core.V_2.b }
        }
    }
    override fun b(scope: K0_2) {
        when(kind) {
            // Every field and collection on the scope is reset; entries is cleared before the
            // observers see it, so each observer is handed the empty collection.
            13 -> {
                scope.b = null
                scope.d = null
                scope.c = null
                scope.e.clear()
                val entries = scope.f
                entries.clear()
                for (observer in scope.j.scopeObservers) {
                    observer.f(entries)
                }
                scope.g.clear()
                scope.h.clear()
                scope.i.clear()
                scope.a()
                scope.p.clear()
            }
            // Kind 20 passes t_2.b to scope.b; every other kind hands scope.e a CallbackTask built
            // from the scope and 24.
            20 -> { scope.b(io.sentry.protocol.t_2.b) }
            else -> { scope.e(CallbackTask(scope, 24)) }
        }
    }
    override fun get(): Any? = null
    override fun n(itemViewHolder: m0_2?, item: Any?, rowViewHolder: w0_2?, row: r0_2?) {}
    override fun a(error: Throwable): Boolean { return h2_2.a(error) }
    override fun d(): Any? {when(kind) {15->{return U0_2()}16->{return io.sentry.metrics.b_2()}else->{
        // Makes one AtomicLong counter at zero for each pair of reason and category, so R reasons
        // and C categories give R×C keys.
        val map = ConcurrentHashMap<io.sentry.clientreport.c_2, AtomicLong>()
        for (reason in io.sentry.clientreport.d_2.values()) {
            for (category in io.sentry.h_2.values()) {
                map.put(io.sentry.clientreport.c_2(reason.reason, category.category), AtomicLong(0L))
            }
        }
        // The wrapper fixes the set of keys, but each AtomicLong value can still be changed in
        // place.
        return Collections.unmodifiableMap(map)
    }} }
    override fun create(container: ComponentContainer): Any? {when(kind) {6->{return FirebaseInstallationsRegistrar.a(container)}else->{
        val set = container.setOf(ComponentKey.of(LibraryComponent::class.java))
        // Double-checked creation: the second null check inside the lock stops two threads that
        // both saw null from each creating a registry.
        var registry = LibraryRegistry.instance
        if (registry == null) {
            synchronized(LibraryRegistry::class.java) {
                registry = LibraryRegistry.instance
                if (registry == null) {
                    registry = LibraryRegistry()
                    LibraryRegistry.instance = registry
                }
            }
        }
        return LibraryPublisher(set, registry)
    }}}
    override fun apply(input: Any?): Any? {when(kind) {
        4->{
        // A null list gives null; otherwise each record's first progress entry is used, or
        // WorkData.EMPTY when it has none, and a malformed id makes UUID.fromString throw
        // IllegalArgumentException.
        return (input as List<WorkInfoRecord>?)?.map { record ->
            val progress = if (record.progress.isNotEmpty()) record.progress[0] else WorkData.EMPTY
            WorkInfo(
                UUID.fromString(record.id),
                record.state,
                record.output,
                record.tags,
                progress,
                record.runAttemptCount,
                record.generation
            )
        }
        }
        7->{ return C2_2.b(input as ActivityManager?) }
        8->{ return Om.b(input as Activity?) }
        }
        // Every kind other than 4, 7 and 8 reaches this line, so input must be a
        // SubscriptionManager or null or the cast throws ClassCastException.
        return Zk.b(input as SubscriptionManager?)
    }
    /**
     * Kind 10 delegates to co.a; every other kind delegates to do_.a with the same two objects.
     */
    override fun a(json: JSONObject?, other: JSONObject?): JSONObject?{when(kind) {10->{return co.a(json,other)}}
        return do_.a(json,other)
    }
}
