/*
 * Drives the app as a person would, outside the usual test run. It builds the activity that a
 * launcher or a given intent opens and follows each activity that starts. It answers other apps'
 * activities itself and replays the keys and touches given as system properties. After each step,
 * runUntilLoaded runs the looper until the app's HTTP dispatcher has been quiet for a second, so a
 * screen has its data before the next input. opened and controllers keep every activity built,
 * which follow needs to swap in a recreated instance and to fall back on one that is still open.
 */
package ir.zenvovel.store

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the program in its host, Robolectric, as a launcher would: not a test, and left out of
 * `mvn test`; run it with `mvn -B test -Dtest=Start`. It opens the manifest's launcher activity, or
 * the intent given as `-Dstart.intent=<intent URI>` (an `intent:...#Intent;...;end` URI, or a plain
 * URI opened with ACTION_VIEW), lets it load, follows the activities it starts, presses the remote's keys given as
 * `-Dstart.keys=DOWN,RIGHT,CENTER` (KeyEvent names without KEYCODE_DPAD_/KEYCODE_, in turn, each followed
 * as the start is; `-Dstart.session=<key>` starts signed in), prints which one is showing and saves a screenshot of it to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // `-Dstart.qualifiers=w360dp-h740dp-port-xxhdpi`: another device than the TV (a phone: touched, so in touch mode).
        val device = System.getProperty("start.qualifiers")?.also { RuntimeEnvironment.setQualifiers(it) }
        // The providers are created after the qualifiers change, so they start with the chosen
        // device's configuration.
        createProviders()
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(device != null) // a TV: driven by the remote, never in touch mode
        System.getProperty("start.session")?.let { // signed in: a session key (see stubs/server), with the profile type sign-in keeps
            prefs.SessionCache.cachedSessionKey = it
            app.preferences.FeatureFlags.profileType = app.support.ProfileType.PROFILE_TYPE_NORMAL.type
        }
        // Without start.intent this is empty, and the launcher intent is used.
        val given = System.getProperty("start.intent").orEmpty()
        var intent = when {
            // An intent: URI keeps its action, component and extras; any other text becomes
            // ACTION_VIEW on that URI, as a link opened from elsewhere.
            given.startsWith("intent:") -> Intent.parseUri(given, Intent.URI_INTENT_SCHEME)
            given.isNotEmpty() -> Intent(Intent.ACTION_VIEW, android.net.Uri.parse(given))
            else -> context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        }
        // `-Dstart.caller=<package>`: another app starts the intent for a result, as SSO's callers do: that app
        // installed with the client certificate whose key the catalogue registers for it.
        val caller = System.getProperty("start.caller")?.also { caller ->
            shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply {
                packageName = caller
                // Only the package name and signature are set on the installed package.
                signatures = arrayOf(android.content.pm.Signature(ir.zenvovel.store.payment.sdk.PaymentServiceTest.CERT))
            })
        }
        // The caller, if given, applies only to this first launch.
        var activity: Activity = follow(launch(intent, caller))
        // Entries are split on commas and blank ones are dropped, so a trailing comma does no
        // harm.
        for (key in System.getProperty("start.keys").orEmpty().split(',').filter { it.isNotBlank() }) {
            // DOWN becomes KEYCODE_DPAD_DOWN; ENTER has no DPAD_ name, so it falls back to
            // KEYCODE_ENTER.
            val code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + key.trim()).takeIf { it != KeyEvent.KEYCODE_UNKNOWN }
                ?: KeyEvent.keyCodeFromString("KEYCODE_" + key.trim())
            // Found again for each key, since a dialog may have opened or closed since the last
            // one.
            val shown = shownWindow(activity)
            app.channel.pressOn(shown, code)
            runUntilLoaded()
            println("pressed $key: focus on ${focusOf(shown)}")
            activity = follow(activity)
            // One that finished (an activation handing its result back) leaves the one under it showing.
            if (activity.isFinishing) {
                println("finished: ${activity.javaClass.name}, result ${shadowOf(activity).resultCode} ${extrasOf(shadowOf(activity).resultIntent)}")
                // The last opened activity that is not finishing becomes current; if all of them
                // are finishing, the finished one stays.
                activity = follow(opened.lastOrNull { !it.isFinishing } ?: activity)
            }
        }
        // `-Dstart.touches=login,<digits>,submit`: touches in turn the shown view of that id name or text (digits,
        // or a text after `=`, are typed into the view with the focus), each followed as the start is.
        for (target in System.getProperty("start.touches").orEmpty().split(',').filter { it.isNotBlank() }) {
            val window = shownWindow(activity)
            // All digits, or a leading '=', is text for the focused view, which must be a TextView
            // or the cast throws.
            if (target.all { it.isDigit() } || target.startsWith("=")) {
                (window.decorView.findFocus() as android.widget.TextView).text = target.removePrefix("=")
            } else {
                // `name#-1`: the last view of that name shown (a list's last item), `name#2` the third.
                val (name, nth) = target.split('#').let { it[0] to (it.getOrNull(1)?.toInt() ?: 0) }
                // A view matches by its id's entry name or by its whole text; a view whose id has
                // no name can match only by text.
                val found = app.channel.views(window.decorView).filter { view ->
                    view.isShown && (runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == name ||
                        (view as? android.widget.TextView)?.text?.toString() == name)
                }
                // With three matches, #-1 picks index 3 + -1 = 2, the last; no suffix picks index
                // 0. An index out of range throws.
                app.channel.touch(found[if (nth < 0) found.size + nth else nth])
            }
            runUntilLoaded()
            println("touched $target: focus on ${focusOf(window)}")
            activity = follow(activity)
        }
        println("showing: ${activity.javaClass.name}")
        // Only the presence of start.views counts; its value is ignored.
        if (System.getProperty("start.views") != null) app.channel.printViews(shownWindow(activity).decorView)
        val root = activity.window.decorView
        // At least 1 pixel each way, since a bitmap cannot be 0 wide or high, as for a root not
        // yet laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A dialog (a bottom sheet) showing over the screen has its own window: drawn on top.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.draw(Canvas(bitmap))
        // Overwritten on each run; the target directory must already exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }

    /** The window that takes input: a dialog's (a bottom sheet) showing over the activity, or the activity's. */
    private fun shownWindow(activity: Activity) =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: activity.window

    /** The view with the window's focus, printable: its class and id name. */
    private fun focusOf(window: android.view.Window) =
        window.decorView.findFocus()?.let { it.javaClass.simpleName + runCatching { "/" + it.resources.getResourceEntryName(it.id) }.getOrDefault("") }

    /** The activity showing once the ones that [activity] started, in turn, have opened. */
    private fun follow(activity: Activity): Activity {
        var showing = activity
        // One recreated in place (recreate()) is replaced by the new instance that its controller now holds.
        controllers[activity]?.get()?.takeIf { it !== activity }?.let {
            println("recreated: ${it.javaClass.name}")
            // The new instance takes over the controller and the old one's place in opened, so
            // later lookups and the finishing fallback find it.
            controllers[it] = controllers.getValue(activity)
            opened[opened.indexOf(activity)] = it
            showing = it
        }
        while (true) {
            // Each start request is taken once; the loop ends when the showing activity has
            // started nothing more.
            val next = shadowOf(showing).nextStartedActivity ?: return showing
            println("started: ${next.component?.className ?: next.data}")
            // Another app's activity (a host, not rebuilt: the launcher's PIN screen) answers its caller
            // as that app does once done (a PIN made): RESULT_OK.
            if (next.component != null && next.component!!.packageName != showing.packageName) {
                println("  another app's, with ${extrasOf(next)}: answered RESULT_OK")
                // The result reaches the caller matched to its request by the started intent.
                shadowOf(showing).receiveResult(next, Activity.RESULT_OK, Intent())
                runUntilLoaded()
                // The same activity is checked again, since handling the result may start another.
                continue
            }
            // The new activity's own start requests are followed next, so a chain of starts is
            // followed to its end.
            showing = launch(next)
        }
    }

    /** An intent's extras, printable. */
    @Suppress("DEPRECATION")
    private fun extrasOf(intent: Intent?) = intent?.extras?.let { e -> e.keySet().associateWith { e.get(it) } }

    /** The activities opened, in turn. */
    private val opened = mutableListOf<Activity>()

    /** The controller of each activity opened. */
    private val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<Activity>>()

    private fun launch(intent: Intent, caller: String? = null): Activity {
        // An implicit intent (the app's links) opens the activity that resolves it, as the system's would.
        if (intent.component == null) {
            // The !! throws when no activity resolves the intent.
            intent.component = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.let {
                android.content.ComponentName(it.packageName, it.name)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent)
        // Set before setup, so the activity already sees its caller while it is created.
        caller?.let { shadowOf(controller.get()).setCallingPackage(it) }
        controller.setup()
        // Recorded only after setup, so an activity that throws in setup is in neither opened nor
        // controllers.
        val activity = controller.get().also { opened += it; controllers[it] = controller }
        runUntilLoaded()
        return activity
    }

    /**
     * Lets the main looper run, its clock advancing with real time, for 2 s and then until the
     * screen's loads have ended: no call of the app's HTTP clients (all built from i_2.j(), so
     * sharing its dispatcher) has run for a second; at most 30 s.
     */
    private fun runUntilLoaded() {
        val looper = shadowOf(Looper.getMainLooper())
        val calls = io.sentry.hints.i_2.j().dispatcher()
        val start = System.currentTimeMillis()
        var quietSince = start
        // Bounded at 30 s of real time, even if calls are still running.
        while (System.currentTimeMillis() - start < 30_000) {
            // idleFor moves the looper's clock on 50 ms and runs what comes due, and the sleep
            // gives real threads 50 ms, so the two clocks keep roughly in step.
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            val now = System.currentTimeMillis()
            // Any running or queued call resets the quiet mark. With no calls at all the loop ends
            // at 2 s; a call seen last at 3.4 s lets it end at about 4.4 s.
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) quietSince = now
            else if (now - start >= 2_000 && now - quietSince >= 1_000) break
        }
    }

    companion object {
        /**
         * The host's part at process start: creates the manifest's content providers that are in the
         * build. Robolectric keeps one process for all tests, so first the startup library and the
         * process lifecycle forget an earlier test's app, as a new process would.
         */
        fun createProviders() {
            val context = RuntimeEnvironment.getApplication()
            // Clears AppInitializer's private singleton, so the next getInstance builds a new one
            // and its initializers run again.
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            val process = ProcessLifecycleOwner.get()
            // Counters go back to zero and the sent flags to true, the state before any activity
            // starts, so activities of an earlier test no longer count the process as started.
            for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
                ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
            }
            // orEmpty covers a package that declares no providers; create gets the manifest's
            // ProviderInfo, so each provider has its authority.
            for (provider in context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
                // A provider whose class is not in the build is skipped.
                val type = runCatching { Class.forName(provider.name) }.getOrNull() ?: continue
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(type as Class<ContentProvider>).create(provider)
            }
        }
    }
}
