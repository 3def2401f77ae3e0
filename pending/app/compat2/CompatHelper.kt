/*
 * Groups independent static helpers: view elevation setup, byte-array range checks, root
 * detection, sentry-wrapped file output, an install notification, key-event dispatch for releases
 * before API 28, reflective Base64 encoding, media-type and HTTP status-line parsing, theme
 * attribute lookup, event serialization and a lenient message formatter. Most helpers work only on
 * their arguments. The shared state is rootCached, which isDeviceRooted fills on its su path, and
 * the four reflection cache fields at the end, which dispatchKeyEventCompat fills on first use.
 * Helpers marked inline are copied into their callers, so a change to one reaches callers only
 * when they are recompiled.
 */
package app.compat2

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build.VERSION.SDK_INT
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.I0_2
import androidx.leanback.widget.J0_2
import androidx.leanback.widget.Z_2
import androidx.leanback.widget.d0_2
import androidx.leanback.widget.w0_2
import app.compat.ProcessCompat
import app.fragment.ChannelHelper
import app.http.MediaType
import app.http.Protocol
import app.list.ListEntry
import app.net.StatusLine
import app.notification.NotificationBuilder
import app.outline.OutlineUtils
import app.provider.ServiceLocator
import app.resources.ResourceManager
import app.result.Failure
import app.view.KeyCaptureState
import app.view.KeyEventComponent
import app.view.ViewKeyEvents
import app.work.EventWriter
import app.work.QueueCache
import app.work.WorkGenerationalId
import app.work.WorkSpec
import io.sentry.C1_2
import io.sentry.D_2
import io.sentry.ILogger
import io.sentry.S_2
import io.sentry.V0_2
import io.sentry.instrumentation.file.g_2
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.ProtocolException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Matcher

@Suppress("NOTHING_TO_INLINE")
object CompatHelper {
    /**
     * An outlineRadius above zero gives a rounded outline; zero or below uses the provider J0_2.a
     * instead. The returned I0_2 holds the view and both elevation values in a, b and c, and the
     * view's z is set to restingElevation before it is returned.
     */
    fun applyElevation(
        target: View,
        restingElevation: Float,
        pressedTranslationZ: Float,
        outlineRadius: Int
    ): I0_2 {
        if (outlineRadius > 0) {
            OutlineUtils.setRoundedOutline(target, outlineRadius)
        } else target.outlineProvider = J0_2.a
        val halo = I0_2().apply {
            a = target
            b = restingElevation
            c = pressedTranslationZ
            target.z = restingElevation
        }
        return halo
    }

    /**
     * Compares byteCount bytes pairwise from each offset and stops at the first mismatch; a
     * byteCount of zero returns true. Example: a = [1, 2, 3] from 1 and b = [2, 3] from 0 over 2
     * bytes gives true. No bounds are checked here, so an index past either array throws
     * ArrayIndexOutOfBoundsException.
     */
    inline fun regionMatches(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
        for (i in 0 until byteCount) {
            if (a[aOffset + i] != b[bOffset + i]) return false
        }
        return true
    }

    /**
     * offset or byteCount is a bitwise OR that binds tighter than <, so it is negative when either
     * value is negative. The range end is tested as size - offset < byteCount so the sum offset +
     * byteCount is never computed. Example: size 10, offset 8, byteCount 3 fails because 10 - 8 =
     * 2 < 3.
     */
    inline fun checkBounds(size: Long, offset: Long, byteCount: Long) {
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    /**
     * Null until the su probe in isDeviceRooted has run.
     */
    var rootCached: Boolean? = null

    // Uses the registered root checker when there is one, otherwise asks su for its uid once and caches it.
    fun isDeviceRooted(): Boolean {
        if (rootCached == null) {
            // A registered checker is asked on every call and its answer is not stored in
            // rootCached.
            if (ServiceLocator.rootChecker() != null) {
                return ServiceLocator.rootChecker()!!.isRooted()
            }
            var process: Process? = null
            try {
                // The probe writes "id" to the shell's input and reads one line of its output; if
                // su cannot be run, exec throws IOException and false is cached.
                process = Runtime.getRuntime().exec("su")
                val os = DataOutputStream(process!!.outputStream)
                os.writeBytes("id\n")
                os.flush()
                val str = BufferedReader(InputStreamReader(process.inputStream)).readLine()
                if (SDK_INT >= 26) ProcessCompat.waitFor(process, TimeUnit.SECONDS)
                // Rooted only when that line contains uid=0; no output at all (a null line) counts
                // as not rooted.
                rootCached = str != null && str.contains("uid=0")
            } catch (e: IOException) {
                e.printStackTrace()
                rootCached = false
            } finally {
                // The process is destroyed whatever the outcome, including after an exception.
                process?.destroy()
            }
        }
        return rootCached!!
    }

    /**
     * Chooses a span from D_2.a according to the flag io.sentry.util.f_2.a, calls i with the name
     * "file.write" on it when one exists, and hands file, span, stream and the client from t() to
     * a QueueCache wrapped in g_2. A null span is passed through as is.
     */
    fun wrapFileOutput(fos: FileOutputStream, file: File): g_2 {
        val parent = D_2.a
        var span: S_2? = if (io.sentry.util.f_2.a) parent.i() else parent.n()
        span = span?.i("file.write")
        val hubClient: C1_2 = parent.t()
        return g_2(QueueCache(file, span, fos, hubClient))
    }

    fun createFailure(exception: Throwable): Failure = Failure(exception)

    /**
     * Title and text go through limitLength before being set. On API 26 and above the channel is
     * prepared, created, registered with NotificationManager and its id copied to the builder, all
     * before build is called.
     */
    fun buildInstallNotification(context: Context): Notification {
        val builder = NotificationBuilder(context, "batch_service")
        builder.contentTitle = NotificationBuilder.limitLength("App installing")
        builder.contentText = NotificationBuilder.limitLength("App is installing...")
        builder.notification.icon = 2131623936
        builder.addFlag(Notification.FLAG_ONGOING_EVENT)
        builder.importance = 4
        builder.category = "service"
        if (SDK_INT >= 26) {
            ChannelHelper.prepareChannel()
            val chan: NotificationChannel = ChannelHelper.createChannel()
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(chan)
            builder.channelId = chan.id
        }
        return builder.build()
    }

    /**
     * Before API 28, looks up the view that captured the key of [event] and reports
     * whether one was found.
     */
    fun dispatchCapturedKeyEvent(view: View, event: KeyEvent): Boolean {
        var handled = false
        if (SDK_INT < 28) {
            // Per-view state lives in a view tag and is created empty on first use.
            var manager = view.getTag(2131362781) as KeyCaptureState?
            var reference: Reference<*>? = null
            if (manager == null) {
                manager = KeyCaptureState()
                manager.trackedViews = null
                manager.capturedKeys = null
                manager.lastEvent = null
                view.setTag(2131362781, manager)
            }
            val last = manager.lastEvent
            // The weak reference to the last event makes a repeat call with the same KeyEvent
            // object do nothing and return false.
            if (last == null || last.get() !== event) {
                manager.lastEvent = WeakReference(event)
                if (manager.capturedKeys == null) {
                    manager.capturedKeys = SparseArray()
                }
                val capturedKeys = manager.capturedKeys!!
                // An ACTION_UP ends the capture, so the entry for that key code is taken out of
                // the map; other actions only read it.
                if (event.action == KeyEvent.ACTION_UP) {
                    val index = capturedKeys.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        reference = capturedKeys.valueAt(index) as WeakReference<*>?
                        capturedKeys.removeAt(index)
                    }
                }
                // Reached for actions other than ACTION_UP, or for an up event that had no entry.
                if (reference == null) {
                    reference = capturedKeys[event.keyCode] as WeakReference<*>?
                }
                if (reference != null) {
                    val target = reference.get() as View?
                    if (target != null && target.isAttachedToWindow) {
                        val listeners = target.getTag(2131362782) as ArrayList<*>?
                        if (listeners != null) {
                            val lastIndex = listeners.size - 1
                            if (lastIndex >= 0) {
                                // A registered listener can never be of the expected listener type here.
                                listeners[lastIndex]!!.javaClass
                                throw ClassCastException()
                            }
                        }
                    }
                    // Handled is true once a captured reference exists, even if the view it
                    // pointed to has been collected or detached.
                    handled = true
                }
            }
        }
        return handled
    }

    /**
     * On API 28 and above everything goes to state.superDispatchKeyEvent. Below that, object1
     * decides the route: an Activity or a Dialog is dispatched through its own window, and
     * anything else is offered first to receiver's unhandled-key dispatch, then to state. A null
     * state returns false before any other check.
     */
    fun dispatchKeyEventCompat(
        state: KeyEventComponent?, receiver: View?, object1: Any?, keyEvent: KeyEvent?
    ): Boolean {
        if (state == null) return false
        if (SDK_INT >= 28) return state.superDispatchKeyEvent(keyEvent)
        if (object1 is Activity) {
            // For an Activity the menu key is first offered to the action bar's onMenuKeyEvent,
            // found by reflection; if it returns true the event is consumed.
            object1.onUserInteraction()
            val window = object1.getWindow()
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar = object1.actionBar
                if (keyEvent!!.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    if (!methodLookupDone) {
                        try {
                            onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (ex: NoSuchMethodException) {
                            // Ignore
                        }
                        methodLookupDone = true
                    }
                    var consumed = false
                    onMenuKeyEventMethod?.let {
                        try {
                            val result = it.invoke(actionBar, keyEvent)
                            if (result != null) consumed = result as Boolean
                        } catch (ex: IllegalAccessException) {
                            // Ignore
                        } catch (ex: InvocationTargetException) {
                            // Ignore
                        }
                    }
                    if (consumed) return true
                }
            }
            // After the window and the unhandled-key dispatch decline, KeyEvent.dispatch calls the
            // Activity's own key callbacks, using the decor view's dispatcher state.
            if (window.superDispatchKeyEvent(keyEvent)
                || ViewKeyEvents.dispatchUnhandled(window.decorView, keyEvent!!)) return true
            return keyEvent!!.dispatch(object1, window.decorView?.keyDispatcherState, object1)
        }
        if (object1 is Dialog) {
            val dialog = object1
            // Dialog keeps its key listener in the private field mOnKeyListener; reading it by
            // reflection lets that listener see the key before the window does.
            if (!fieldLookupDone) {
                try {
                    onKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    onKeyListenerField!!.isAccessible = true
                } catch (ex: NoSuchFieldException) {
                    // Ignore
                }
                fieldLookupDone = true
            }

            val kl = onKeyListenerField?.let {
                try { it[dialog] as DialogInterface.OnKeyListener? } catch (ex: IllegalAccessException) { null }
            }
            if (kl != null && kl.onKey(dialog, keyEvent!!.keyCode, keyEvent)) return true
            // The dialog must have a window at this point; a null window throws
            // NullPointerException.
            val window = dialog.window!!
            if (window.superDispatchKeyEvent(keyEvent)
                || ViewKeyEvents.dispatchUnhandled(window.decorView, keyEvent!!)) return true
            return keyEvent!!.dispatch(dialog, window.decorView?.keyDispatcherState, dialog)
        }
        return (receiver != null && ViewKeyEvents.dispatchUnhandled(receiver, keyEvent!!)) || state.superDispatchKeyEvent(keyEvent)
    }

    /**
     * Picks android.util.Base64 when java.vm.name is "Dalvik" and java.util.Base64's basic encoder
     * otherwise; both are reached by reflection so neither class is referenced directly. Any
     * reflective failure ends in the same RuntimeException message.
     */
    fun encodeBase64(b: ByteArray): String {
        val vmName = System.getProperties().getProperty("java.vm.name")
        try {
            return if (vmName.equals("Dalvik")) {
                val cls = ByteArray::class.java
                Class.forName("android.util.Base64")
                    .getMethod("encodeToString", cls, Int::class.javaPrimitiveType)
                    .invoke(null, b, 2) as String
            } else {
                val encoder = Class.forName("java.util.Base64")
                    .getMethod("getEncoder")
                    .invoke(null)
                encoder!!.javaClass.getMethod("encodeToString", ByteArray::class.java).invoke(encoder, b) as String
            }
        } catch (e: ClassNotFoundException) {
            throw RuntimeException("Base64 class not found")
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Base64 class not found")
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Base64 class not found")
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Base64 class not found")
        }
    }

    /**
     * Reads the first four bytes as a big-endian int; the masks stop sign extension of bytes 1 to
     * 3. Example: [0x12, 0x34, 0x56, 0x78] gives 0x12345678, and [-1, 0, 0, 1] gives 0xFF000001,
     * which is -16777215. An array shorter than four bytes throws ArrayIndexOutOfBoundsException.
     */
    inline fun bytesToInt(array: ByteArray): Int {
        return ((array[0].toInt() shl 0x18) and -0x1000000) or
                ((array[1].toInt() and 0xFF shl 0x10) and 0x00FF0000) or
                ((array[2].toInt() and 0xFF shl 0x08) and 0x0000FF00) or
                (array[3].toInt() and 0xFF)
    }

    inline fun WorkSpec.toEnvelopeItem(): WorkGenerationalId = WorkGenerationalId(id, generation)

    /**
     * The type/subtype match must start at position 0, and both parts are lowercased with
     * Locale.US, so "Text/HTML" yields text and html. Parameters are then matched one after
     * another from where the last match ended, and any text that fails to match throws for the
     * whole string.
     */
    inline fun String.parseMediaType(): MediaType {
        val m: Matcher = MediaType.TYPE_SUBTYPE.matcher(this)
        if (!m.lookingAt()) {
            throw IllegalArgumentException("No subtype found for: \"" + this + "\"")
        }
        val type = m.group(1).lowercase(Locale.US)
        val subtype = m.group(2).lowercase(Locale.US)
        val parameterNamesAndValues = ArrayList<String?>()
        val parameter = MediaType.PARAMETER.matcher(this)
        var s = m.end()
        while (s < this.length) {
            parameter.region(s, this.length)
            if (!parameter.lookingAt()) {
                throw IllegalArgumentException("Parameter is not formatted correctly: \"" + this.substring(s) + "\" for: \"" + this + '"')
            }
            val name = parameter.group(1)
            // A match without a name advances past it and adds nothing.
            if (name == null) {
                s = parameter.end()
                continue
            }
            var value = parameter.group(2)
            // Group 3 is used when group 2 is absent. A group-2 value wrapped in single quotes
            // loses them only when something lies between, so 'a' becomes a while '' stays as is.
            if (value == null) {
                value = parameter.group(3)
            } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                value = value.substring(1, value.length - 1)
            }
            // Names and values are stored alternately, so parameter n sits at index 2n and its
            // value at 2n + 1.
            parameterNamesAndValues.add(name)
            parameterNamesAndValues.add(value)
            s = parameter.end()
        }
        return MediaType(this, type, parameterNamesAndValues.toTypedArray())
    }

    inline fun getDrawable(context: Context, drawableID: Int): Drawable? = ResourceManager.get().getDrawable(context, drawableID)

    /**
     * Both extensions cast a to Z_2, so a w0_2 whose a is anything else throws ClassCastException.
     */
    inline val w0_2.gridView2: HorizontalGridView get() = (a as Z_2).gridView

    inline val w0_2.selectedPosition2: Int get() = (a as Z_2).gridView.selectedPosition

    /**
     * The range 0..size is inclusive, so size 2 gives three entries: ListEntry(1, true) first,
     * then two ListEntry(3, false); size 0 gives only the first.
     */
    fun createItemList(size: Int): List<ListEntry> {
        val mutableList: MutableList<ListEntry> = ArrayList()
        for (i in 0..size) {
            if (i == 0) {
                mutableList.add(ListEntry(1, true))
            } else mutableList.add(ListEntry(3, false))
        }
        return mutableList.toList()
    }

    /**
     * Example: ("user", "INSERT") gives `room_table_modification_trigger_user_INSERT` with the
     * backticks included, so the name is quoted when placed in SQL.
     */
    inline fun triggerName(tableName: String, triggerType: String) = "`room_table_modification_trigger_${tableName}_$triggerType`"

    val d0_2.isZeroCount get() = k() == 0

    /**
     * Accepts "HTTP/1.0" or "HTTP/1.1" with the code at index 9, or an "ICY " prefix treated as
     * HTTP/1.0 with the code at index 4. The code is exactly three characters, and anything after
     * it must follow a single space. Example: "HTTP/1.1 404 Not Found" gives HTTP_1_1, 404 and
     * "Not Found"; "ICY 200" gives HTTP_1_0, 200 and an empty message; "HTTP/1.1 200OK" throws
     * because index 12 is not a space.
     */
    @Throws(ProtocolException::class)
    fun parseStatusLine(statusLine: String): StatusLine {
        val HTTP_1_0 = Protocol.HTTP_1_0
        val HTTP_1_1 = Protocol.HTTP_1_1
        var version: Protocol
        val codeStart: Int
        if (statusLine.startsWith("HTTP/1.")) {
            // Index 7 holds the minor version digit and index 8 must be the space before the code.
            if (statusLine.length < 9 || statusLine[8] != ' ')
                throw ProtocolException("Unexpected status line: $statusLine")
            version = when (statusLine[7]) {
                '0' -> HTTP_1_0
                '1' -> HTTP_1_1
                else -> throw ProtocolException("Unexpected status line: $statusLine")
            }
            codeStart = 9
        } else {
            if (!statusLine.startsWith("ICY ")) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            version = HTTP_1_0
            codeStart = 4
        }
        if (statusLine.length < codeStart + 3) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        val code: Int
        try {
            code = statusLine.substring(codeStart, codeStart + 3).toInt()
        } catch (e: NumberFormatException) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }

        var message = ""
        if (statusLine.length > codeStart + 3) {
            if (statusLine[codeStart + 3] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            message = statusLine.substring(codeStart + 4)
        }
        return StatusLine(version, code, message)
    }

    /**
     * References are resolved as well, so an attribute pointing at another resource yields the
     * final value; null means the theme does not define the attribute.
     */
    fun resolveThemeAttr(context: Context, attribute: Int): TypedValue? {
        val typedValue = TypedValue()
        return if (context.theme.resolveAttribute(attribute, typedValue, true)) typedValue else null
    }

    /**
     * When the theme lacks the attribute, throws IllegalArgumentException naming callingTag and
     * the attribute's resource name; otherwise returns the resolved value's data.
     */
    fun requireThemeAttr(context: Context, callingTag: String, attribute: Int): Int {
        val themeAttr = resolveThemeAttr(context, attribute) ?: throw IllegalArgumentException(String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
            callingTag,
            context.resources.getResourceName(attribute))
        )
        return themeAttr.data
    }

    /**
     * Writes each present field of event as a name followed by its value, in a fixed order. Only
     * contexts is written unconditionally; tags, breadcrumbs and extra are also skipped when
     * empty, and release, environment, platform, server_name and dist go through stringValue
     * rather than the logger-aware value.
     */
    @Throws(IOException::class)
    fun serializeEvent(event: V0_2, writer: EventWriter, logger: ILogger) {
        if (event.a != null) {
            writer.name("event_id")
            writer.value(logger, event.a!!)
        }

        writer.name("contexts")
        writer.value(logger, event.b)

        if (event.c != null) {
            writer.name("sdk")
            writer.value(logger, event.c!!)
        }

        if (event.d != null) {
            writer.name("request")
            writer.value(logger, event.d!!)
        }

        if (event.e != null && !event.e!!.isEmpty()) {
            writer.name("tags")
            writer.value(logger, event.e!!)
        }

        if (event.f != null) {
            writer.name("release")
            writer.stringValue(event.f!!)
        }
        if (event.g != null) {
            writer.name("environment")
            writer.stringValue(event.g!!)
        }
        if (event.h != null) {
            writer.name("platform")
            writer.stringValue(event.h!!)
        }
        if (event.i != null) {
            writer.name("user")
            writer.value(logger, event.i!!)
        }

        if (event.k != null) {
            writer.name("server_name")
            writer.stringValue(event.k!!)
        }

        if (event.l != null) {
            writer.name("dist")
            writer.stringValue(event.l!!)
        }

        if (event.m != null && !event.m!!.isEmpty()) {
            writer.name("breadcrumbs")
            writer.value(logger, event.m!!)
        }

        if (event.n != null) {
            writer.name("debug_meta")
            writer.value(logger, event.n!!)
        }

        if (event.o != null && !event.o!!.isEmpty()) {
            writer.name("extra")
            writer.value(logger, event.o!!)
        }
    }

    /**
     * Lets a Failure carried as a plain value surface as its stored exception; any other value,
     * including null, passes through without effect.
     */
    inline fun throwIfFailure(result: Any?) {
        if (result is Failure) throw result.exception
    }

    /**
     * Each argument is first replaced in the array by its string form: null becomes "null", and a
     * toString that throws is logged at WARNING and replaced by "<Class@hash threw
     * ExceptionClass>". The template has 29 characters and no %s, so the loop stops at once and
     * every argument is appended in brackets. Example: ("a", null) gives "expected a non-null
     * reference [a, null]"; no arguments give the bare template.
     */
    fun lenientFormat(vararg args: Any?): String {
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        var value: Any?
        for (i in args.indices) {
            value = args[i]
            values[i] = if (value == null) "null" else try {
                value.toString()
            } catch (e: Exception) {
                val objectToString = value.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(value))
                val logger = Logger.getLogger("com.google.common.base.Strings")
                logger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $objectToString", e)
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }

        // Capacity is 29 for the template plus 16 per argument, so two arguments reserve 61
        // characters.
        val builder = StringBuilder(29 + (args.size * 16))
        var templateStart = 0
        var i = 0
        while (i < args.size) {
            val placeholderStart = "expected a non-null reference".indexOf("%s", templateStart)
            if (placeholderStart == -1) break
            builder.append("expected a non-null reference", templateStart, placeholderStart)
            builder.append(args[i])
            templateStart = placeholderStart + 2
            i++
        }

        builder.append("expected a non-null reference", templateStart, 29)

        if (i < args.size) {
            builder.append(" [").append(args[i++])
            while (i < args.size) {
                builder.append(", ").append(args[i++])
            }
            builder.append(']')
        }
        return builder.toString()
    }

    /**
     * Set after the first reflective onMenuKeyEvent lookup, whether or not the method was found,
     * so a missing method is not searched for again.
     */
    var methodLookupDone = false
    /**
     * Set after the first lookup of Dialog's mOnKeyListener field, found or not.
     */
    var fieldLookupDone = false
    /**
     * Null before the lookup and when the action bar class has no such method.
     */
    var onMenuKeyEventMethod: Method? = null
    /**
     * Made accessible when found; null when Dialog has no such field.
     */
    var onKeyListenerField: Field? = null

    const val NONE = 0
}
