/*
 * Gathers static helpers used from elsewhere in the app, plus abstract members that subclasses
 * implement. The helpers cover HTTP header building and validation, the list of pending install
 * intents, rounded view outlines, Sentry trace headers, event deserialization and file-read spans,
 * component specs, Firebase Analytics setup, and reflection lookups. Shared state is kept in three
 * places: the outline-provider cache, App.pendingInstallIntents, and the analytics instance, which
 * is held both in AnalyticsHolder and in App.firebaseAnalytics. buildHeaders trims every entry
 * before it runs checkName and checkValue on each pair. getAnalytics depends on setAnalyticsUserId
 * to fill App.firebaseAnalytics before it dereferences it.
 */
package app.helpers

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import app.analytics.AnalyticsHolder
import app.baggage.BaggageData
import app.collections.ListBuffer
import app.components.ComponentDependency
import app.components.ComponentSpec
import app.components.QualifiedType
import app.dispatch.MultiTypeCallback
import app.errors.UnhandledStateException
import app.factory.ComponentFactory
import app.firebase.DefaultApp
import app.functional.LazyHolder
import app.functional.LazyMode
import app.functional.LockFreeLazyImpl
import app.functional.SynchronizedLazyImpl
import app.functional.UnsafeLazyImpl
import app.header.BaggageHeaderFactory
import app.http.Headers
import app.httputil.HttpUtils
import app.identity.DeviceIdentity
import app.install.InstallState
import app.reflect.ClassDescriptor
import app.support.MapCopies
import app.time.DurationUnit
import app.tracing.FileReadData
import app.tracing.TraceContext
import app.tracing.TraceHeaderPair
import app.typing.TypeReference
import app.sdk.LibraryVersion
import app.version.VersionExtractor
import com.google.firebase.analytics.FirebaseAnalytics
import device.info.DeviceInfo
import device.info.DeviceInfoStore
import io.sentry.ILogger
import io.sentry.SentryOptions
import ir.zenvovel.store.App
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.StringReader
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

abstract class LazyFactory {

    companion object {
        /**
         * Cache of outline providers keyed by corner radius in pixels. It stays null until the
         * first applyRoundedOutline call creates it.
         */
        @JvmField
        var outlineProviders: SparseArray<ViewOutlineProvider>? = null

        const val FLAG_NONE = 0

        @JvmField
        var initialized = false

        @JvmStatic
        fun isDebugEnabled(): Boolean = DebugFlags.enabled

        // Picks the lazy implementation by the ordinal of the requested mode.
        @JvmStatic
        fun <T> createByMode(
            mode: LazyMode,
            initializer: () -> T
        ): LazyHolder<T> = when (mode.ordinal) {
            // Ordinal 0 selects the synchronized implementation, 1 the lock-free one and 2 the
            // unsafe one. Any other ordinal throws, so adding a LazyMode constant without a branch
            // here fails at runtime.
            0 -> SynchronizedLazyImpl(initializer)
            1 -> LockFreeLazyImpl(initializer)
            2 -> UnsafeLazyImpl(initializer)
            else -> throw UnhandledStateException()
        }

        @JvmStatic
        fun buildHeaders(vararg namesAndValues: String): Headers {
            // Entries alternate name, value, name, value. An odd count means one name has no
            // value, so the call is rejected before any entry is inspected.
            if (namesAndValues.size % 2 != 0) {
                throw IllegalArgumentException("Expected alternating header names and values")
            }
            @Suppress("UNCHECKED_CAST")
            val trimmed = namesAndValues.clone() as Array<String>
            for (i in trimmed.indices) {
                @Suppress("SENSELESS_COMPARISON")
                if (trimmed[i] == null) {
                    throw IllegalArgumentException("Headers cannot be null")
                }
                // Trimming happens before validation, so (" Accept ", " text/plain ") is checked
                // and stored as ("Accept", "text/plain").
                trimmed[i] = trimmed[i].trim()
            }
            // Even indices hold names and odd indices hold values. The even-size check above
            // guarantees that i + 1 is in range.
            for (i in trimmed.indices step 2) {
                val name = trimmed[i]
                val value = trimmed[i + 1]
                checkName(name)
                checkValue(value, name)
            }
            return Headers(trimmed)
        }

        @JvmStatic
        fun requiresBody(method: String): Boolean =
            method != "GET" && method != "HEAD"

        @JvmStatic
        fun removePendingIntents(pkg: String) {
            // An empty package name skips the removal step, but the empty-list check below still
            // runs.
            if (pkg.isNotEmpty()) {
                // An entry is removed when its wrapped EXTRA_INTENT names pkg as installer
                // package. Entries with no wrapped intent compare null to pkg and are therefore
                // kept.
                App.pendingInstallIntents.removeIf { pendingInstallIntent: Intent ->
                    pendingInstallIntent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(
                        Intent.EXTRA_INSTALLER_PACKAGE_NAME
                    ) == pkg
                }
            }
            // The pending-installs flag is cleared only once no intents remain, whether or not
            // this call removed anything.
            if (App.pendingInstallIntents.isEmpty()) {
                InstallState.pendingInstalls.setValue(false)
            }
        }

        @JvmStatic
        fun Array<Any?>.clearRange(from: Int, to: Int) {
            // Clears indices from through to - 1, with to exclusive. When from >= to nothing
            // changes.
            for (i in from until to) {
                this[i] = null
            }
        }

        @JvmStatic
        fun applyRoundedOutline(view: View, radius: Int) {
            if (outlineProviders == null) {
                outlineProviders = SparseArray()
            }

            // Providers are shared between every view that asks for the same radius.
            var outlineProvider: ViewOutlineProvider? = outlineProviders!![radius]
            if (outlineProvider == null) {
                val roundedProvider = androidx.leanback.widget.q0_2()
                outlineProvider = roundedProvider
                // The new provider gets the requested radius before it is attached to any view.
                roundedProvider.a = radius
                // Cache the outline provider for the given radius
                if (outlineProviders!!.size() < 32) {
                    outlineProviders!!.put(radius, outlineProvider)
                }
            }

            view.outlineProvider = outlineProvider
            // Without clipping, the outline would only shape the shadow and the view content would
            // keep square corners.
            view.clipToOutline = true
        }

        // Serializes to JSON and back so every value becomes a string; whole numbers lose their ".0".
        @JvmStatic
        fun toStringMap(deviceInfo: DeviceInfo): LinkedHashMap<String, String> {
            val gson = com.google.gson.i_2()
            val json: String? = gson.h(deviceInfo)
            val type: Type = object : TypeReference<Map<String, Any>>() {}.getType()
            val typeReference = TypeReference<Map<String, Any>>(type)
            val parsed: Any? = if (json == null) null else gson.b(StringReader(json), typeReference)
            @Suppress("UNCHECKED_CAST")
            val map = parsed as Map<String, Any>
            // For example, a Number whose text is "3.0" becomes "3", "2.5" stays "2.5", and a
            // Boolean true becomes "true".
            return map.mapValues { (_, v) ->
                when {
                    (v is Number && v.toString().endsWith(".0")) -> v.toString()
                        .replace(".0", "")

                    else -> v.toString()
                }
            } as LinkedHashMap<String, String>
        }

        @JvmStatic
        fun toSentryTrace(
            hub: io.sentry.I_2,
            targetUrl: String,
            baggageHeaders: List<String>?,
            parentSpan: io.sentry.S_2?
        ): TraceHeaderPair? {
            // Trace headers are built only when trace sampling is on and targetUrl matches one of
            // the configured propagation targets. Otherwise the method returns null.
            val options: SentryOptions = hub.t()
            var tracingHeaders: TraceHeaderPair? = null

            if (options.isTraceSampling && com.bumptech.glide.d_2.d(targetUrl, options.tracePropagationTargets)) {
                val scopeOptions: SentryOptions = hub.t()
                if (parentSpan != null && !parentSpan.q()) {
                    // When a usable parent span is given, its own header and baggage built from
                    // baggageHeaders are used, and the scope is not consulted.
                    tracingHeaders = TraceHeaderPair(10, parentSpan.e(), parentSpan.u(baggageHeaders))
                } else {
                    // The scope callback stores the current trace context in the holder.
                    val holder = androidx.lifecycle.x0_2(23, 0.toByte())
                    // The holder's slot is cleared first, so if the scope callback stores nothing,
                    // traceContext below is null and no headers are produced.
                    holder.b = null
                    hub.m(MultiTypeCallback(11, holder, scopeOptions))
                    val traceContext = holder.b as TraceContext?
                    if (traceContext != null) {
                        val baggage = traceContext.baggage as BaggageData?
                        val baggageHeader = if (baggage != null) BaggageHeaderFactory.create(baggage, baggageHeaders) else null
                        tracingHeaders = TraceHeaderPair(
                            10,
                            TraceContext(
                                traceContext.traceId as io.sentry.protocol.t_2,
                                traceContext.spanId as io.sentry.S1_2,
                                null,
                                26,
                                false
                            ),
                            baggageHeader
                        )
                    }
                }
            }
            return tracingHeaders
        }

        // Maps a zero-based index to its one-based flag, falling back to 1.
        @JvmStatic
        fun toFlag(index: Int): Int {
            // Index 0 maps to 1 and index 5 maps to 6. Any index outside 0..5, such as -1 or 6,
            // falls through to the default of 1.
            val flags = intArrayOf(1, 2, 3, 4, 5, 6)
            for (flag in flags) {
                if (flag - 1 == index) {
                    return flag
                }
            }
            return 1
        }

        @JvmStatic
        fun Array<Any?>.arrayEquals(
            from: Int, length: Int, other: List<*>
        ): Boolean {
            // A length that differs from other.size returns false without looking at any elements.
            // Each element is compared with ==, which uses equals and treats two nulls as equal.
            if (length == other.size) {
                for (i in 0 until length) {
                    if (this[from + i] != other[i]) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun Array<Any?>.arrayToString(from: Int, length: Int, self: ListBuffer): String {
            // The capacity is only a starting guess of about three characters per element, and the
            // builder grows past it as needed.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = this[from + i]
                // An element that is the owning buffer itself is printed as a placeholder instead
                // of being appended, which would call its toString again. For example, elements 1
                // and null print as "[1, null]".
                if (element === self) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun addPendingIntent(pendingInstallIntent: Intent) {
            val f: ArrayList<Intent> = App.pendingInstallIntents
            // An intent already in the list is not added a second time.
            if (!f.contains(pendingInstallIntent)) {
                // The wrapped intent gets FLAG_ACTIVITY_NEW_TASK and is put back into the outer
                // intent, and the outer intent is then added. If there is no wrapped intent, the
                // chain stops at null and nothing is added.
                pendingInstallIntent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }?.run {
                    pendingInstallIntent.putExtra(Intent.EXTRA_INTENT, this)
                }?.also {
                    f.add(it)
                }
            }
        }

        @JvmStatic
        fun checkArgument(
            errorMessage: String, expression: Boolean
        ) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Zero is accepted, and only negative values throw.
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkName(name: String) {
            // Every character must lie between '!' (0x21) and '~' (0x7e). Spaces, control
            // characters and non-ASCII characters are rejected, and the error reports the
            // character code and its index.
            if (name.length <= 0) {
                throw IllegalArgumentException("name is empty")
            }
            for (i in 0 until name.length) {
                val c = name[i]
                if ('!' > c || c >= '\u007f') {
                    val message = HttpUtils.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                    throw IllegalArgumentException(message.toString())
                }
            }
        }

        @JvmStatic
        fun requireNonNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        // Sensitive header values are left out of the error message.
        @JvmStatic
        fun checkValue(value: String, name: String) {
            for (i in 0 until value.length) {
                val c = value[i]
                // Values also allow the space character and tab, so "a b" passes checkName's range
                // as a value but would fail as a name.
                if (c != '\t' && (' ' > c || c >= '\u007f')) {
                    val message = StringBuilder()
                        .append(HttpUtils.format("Unexpected char %#04x at %d in %s value", c.code, i, name))
                        .append(if (HttpUtils.isSensitiveHeader(name)) "" else ": " + value)
                        .toString()
                    throw IllegalArgumentException(message.toString())
                }
            }
        }

        @JvmStatic
        fun convertTime(sourceDuration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
            targetUnit.`getTimeUnit$kotlin_stdlib`().convert(sourceDuration, sourceUnit.`getTimeUnit$kotlin_stdlib`())

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun wrapFileInput(file: File, inputStream: FileInputStream): io.sentry.instrumentation.file.e_2 =
            io.sentry.instrumentation.file.e_2(io.sentry.instrumentation.file.e_2.a(file, inputStream))

        @JvmStatic
        fun wrapFileStream(inputStream: FileInputStream, fd: FileDescriptor): io.sentry.instrumentation.file.e_2 {
            // The parent span comes from one of two hub lookups, chosen by the flag. If no parent
            // is found, span is null and the stream is wrapped without a "file.read" child span.
            val parent: io.sentry.S_2? = if (io.sentry.util.f_2.a) {
                io.sentry.S0_2.b().i()
            } else {
                io.sentry.S0_2.b().n()
            }
            val span = parent?.i("file.read")
            val options: SentryOptions = io.sentry.S0_2.b().t()
            val initData = FileReadData(null, span, inputStream, options)
            return io.sentry.instrumentation.file.e_2(initData, fd)
        }

        @JvmStatic
        fun buildAnalyticsComponent(
            libraryName: String?, version: String?
        ): ComponentSpec {
            val libraryVersion = LibraryVersion(libraryName, version)
            val providedInterfaces = HashSet<Any?>()
            val dependencies = HashSet<Any?>()
            val publishedEvents = HashSet<Any?>()
            // The component provides only LibraryVersion and has no dependencies. Copies of the
            // sets are passed, so later changes to these local sets do not reach the spec.
            providedInterfaces.add(QualifiedType.unqualified(LibraryVersion::class.java))
            val factory = ComponentFactory(libraryVersion, 26)
            return ComponentSpec(null, HashSet(providedInterfaces), HashSet(dependencies), 0, 1, factory, publishedEvents)
        }

        @JvmStatic
        fun deserializeValue(
            event: io.sentry.V0_2,
            name: String,
            reader: io.sentry.i0_2,
            logger: ILogger
        ): Boolean = when (name) {
            "debug_meta" -> {
                event.n = reader.d0(logger, io.sentry.clientreport.a_2(8)) as io.sentry.protocol.d_2?
                true
            }
            "server_name" -> {
                event.k = reader.f0()
                true
            }
            "contexts" -> {
                val contexts: io.sentry.protocol.c_2 = io.sentry.clientreport.a_2.c(reader, logger)
                // Contexts are merged into the existing map, so keys already on the event that are
                // not in the JSON survive. The other fields are replaced outright.
                event.b.putAll(contexts)
                true
            }
            "environment" -> {
                event.g = reader.f0()
                true
            }
            "breadcrumbs" -> {
                event.m = reader.Q(logger, io.sentry.c_2(0))
                true
            }
            "sdk" -> {
                event.c = reader.d0(logger, io.sentry.clientreport.a_2(20)) as io.sentry.protocol.r_2?
                true
            }
            "dist" -> {
                event.l = reader.f0()
                true
            }
            "tags" -> {
                // Tags and extra are copied into concurrent maps, so the event does not share the
                // map that the reader returned.
                event.e = MapCopies.toConcurrentMap(reader.c0() as Map<*, *>?)
                true
            }
            "user" -> {
                event.i = reader.d0(logger, io.sentry.protocol.D_2(0)) as io.sentry.protocol.E_2?
                true
            }
            "extra" -> {
                event.o = MapCopies.toConcurrentMap(reader.c0() as Map<*, *>?)
                true
            }
            "event_id" -> {
                event.a = reader.d0(logger, io.sentry.clientreport.a_2(22)) as io.sentry.protocol.t_2?
                true
            }
            "release" -> {
                event.f = reader.f0()
                true
            }
            "request" -> {
                event.d = reader.d0(logger, io.sentry.clientreport.a_2(18)) as io.sentry.protocol.n_2?
                true
            }
            "platform" -> {
                event.h = reader.f0()
                true
            }
            else -> false
        }

        @JvmStatic
        fun buildVersionComponent(
            libraryName: String?, extractor: VersionExtractor
        ): ComponentSpec {
            // No interfaces are provided besides LibraryVersion.
            val interfaces = arrayOf<Class<*>>()
            val providedInterfaces = HashSet<Any?>()
            val dependencies = HashSet<Any?>()
            val publishedEvents = HashSet<Any?>()
            providedInterfaces.add(QualifiedType.unqualified(LibraryVersion::class.java))
            // The interface array is empty, so this loop adds nothing. Each entry would be
            // null-checked and then registered as provided.
            for (iface in interfaces) {
                com.bumptech.glide.c_2.c(iface, "Null interface")
                providedInterfaces.add(QualifiedType.unqualified(iface))
            }
            val contextDependency = ComponentDependency.required(Context::class.java)
            // A component may not depend on a type it provides. Here Context is required while
            // only LibraryVersion is provided, so the check passes.
            if (providedInterfaces.contains(contextDependency.anInterface)) {
                throw IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.")
            }
            dependencies.add(contextDependency)
            val factory = MultiTypeCallback(13, libraryName, extractor)
            return ComponentSpec(null, HashSet(providedInterfaces), HashSet(dependencies), 0, 1, factory, publishedEvents)
        }

        @JvmStatic
        fun getAppContext(): Context {
            val application = App.application
            return application.applicationContext
        }

        @JvmStatic
        fun getAnalytics(): FirebaseAnalytics {
            // setAnalyticsUserId always assigns App.firebaseAnalytics, so after this branch the
            // non-null assertion below holds. The instanceLazy property is read only for its side
            // effect.
            if (App.firebaseAnalytics == null) {
                DeviceInfoStore.instanceLazy
                // The device ID is looked up and sent as the analytics user ID only on the first
                // call, while App.firebaseAnalytics is still null.
                setAnalyticsUserId(DeviceIdentity.deviceId(getAppContext()))
            }
            return App.firebaseAnalytics!!
        }

        @JvmStatic
        fun javaClassOf(container: kotlin.jvm.internal.d_2): Class<*> =
            container.a() as Class<*>

        // Maps primitive classes to their boxed counterparts.
        @JvmStatic
        fun javaObjectTypeOf(type: ClassDescriptor): Class<*> {
            var javaClass: Class<*> = (type as kotlin.jvm.internal.c_2).a()
            // Non-primitive classes, including boxed types, are returned unchanged. A primitive
            // class such as int becomes java.lang.Integer.
            if (!javaClass.isPrimitive) {
                return javaClass
            }
            when (javaClass.name) {
                "double" -> javaClass = java.lang.Double::class.java
                "int" -> javaClass = java.lang.Integer::class.java
                "byte" -> javaClass = java.lang.Byte::class.java
                "char" -> javaClass = java.lang.Character::class.java
                "long" -> javaClass = java.lang.Long::class.java
                "void" -> javaClass = java.lang.Void::class.java
                "boolean" -> javaClass = java.lang.Boolean::class.java
                "float" -> javaClass = java.lang.Float::class.java
                "short" -> javaClass = java.lang.Short::class.java
                else -> {}
            }
            return javaClass
        }

        @JvmStatic
        fun Context.dpToPx(value: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

        @JvmStatic
        fun setAnalyticsUserId(value: String) {
            // Double-checked locking: the unlocked check skips the lock once an instance exists,
            // and the re-check inside the lock stops two threads from both creating one.
            if (AnalyticsHolder.instance == null) {
                synchronized(AnalyticsHolder.lock) {
                    if (AnalyticsHolder.instance == null) {
                        val firebaseApp = DefaultApp.getInstance()
                        // Creation fails if the default Firebase app has been deleted.
                        firebaseApp.ensureNotDeleted()
                        AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                    }
                }
            }
            val firebaseAnalytics = AnalyticsHolder.instance!!
            // App.firebaseAnalytics is set on every call, which lets getAnalytics return it
            // without going through AnalyticsHolder.
            App.firebaseAnalytics = firebaseAnalytics
            val measurement = firebaseAnalytics.a
            // The user ID is passed to the instance's measurement object as a task built from
            // value.
            measurement.b(com.google.android.gms.internal.measurement.k0_2(measurement, value))
        }
    }

    /**
     * Subclasses supply this and the abstract members below; none of them is called anywhere in
     * this class.
     */
    abstract fun setCompact(value: Boolean)

    abstract fun setSelected(value: Boolean)

    abstract fun wrapTransformation(method: TransformationMethod?): TransformationMethod

    abstract fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun findFieldMethod(clz: Class<*>, field: Field): Method?

    abstract fun getConstructorFor(context: Class<*>): Constructor<*>?

    abstract fun getFieldNames(clazz: Class<*>?): Array<String>?

    abstract fun isPreferred(): Boolean

    abstract fun isSupported(feature: Class<*>): Boolean
}
