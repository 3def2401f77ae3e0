/*
 * Test support that runs the stub store server as a JUnit rule and drives the app under
 * Robolectric. The rule points the base-URL system property at the server for one test and takes
 * it back afterwards. The waiting helpers poll in the same way: they idle the main looper, then
 * sleep 10 ms so background threads can post more work. The input helpers send key and touch
 * events through the window's view root, as device input arrives. Touch checks first that the view
 * can be reached at all. The install helpers set up the downloader and installer shadows, and
 * stopTheDeviceInstalling takes that back.
 */
package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.installer.SingletonComponent
import ir.zenvovel.store.App
import org.robolectric.RuntimeEnvironment
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.api.BaseUrl
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import android.app.Activity
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import server.StoreServer

/** Runs the stand-in server of stubs/server on a free port and points the base URLs at it. */
class StandInServer(val dataFile: File = File("stubs/server/catalogue.json")) : ExternalResource() {
    /**
     * Set only in before, so the report queries throw if they are called outside a running rule.
     */
    private lateinit var server: StoreServer

    /**
     * The file is parsed again on every read, so edits to it show at once; a missing file or JSON
     * that is not an object throws.
     */
    val data: JsonObject get() = JsonParser.parseString(dataFile.readText()).asJsonObject

    public override fun before() {
        // Port 0 asks for a free port, which is why the property is taken from url() and not from
        // a fixed value.
        server = StoreServer(dataFile.toPath(), 0).start()
        System.setProperty(BaseUrl.PROPERTY, server.url())
    }

    public override fun after() {
        // The property is cleared before the server stops, so no later test reaches a stopped
        // server through it.
        System.clearProperty(BaseUrl.PROPERTY)
        // setPaid is called on the class, so its flag outlives this server and is reset here for
        // the next test.
        StoreServer.setPaid(false)
        server.stop()
    }

    /** The report reason ids that the server received for a channel. */
    fun channelReports(channelId: Int): List<Int> = server.channelReports(channelId)
    /** The reports or feedback (kind) that the server has received for the app, as sent. */
    fun messages(appId: Int, kind: String): List<JsonObject> = server.messages(appId, kind)
    /** The install reports of an outcome ("succeeded" or "failed") that the server received, as sent. */
    fun installReports(outcome: String): List<JsonObject> = server.installReports(outcome)

    /** A view model as the app's screens get it: built by the app's dependency graph. */
    inline fun <reified T : ViewModel> viewModel(): T {
        // The application must be App and its generated component must implement
        // SingletonComponent, or these casts throw.
        val graph = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponent
        // The map is keyed by the class's full name; getValue throws NoSuchElementException when
        // the graph has no entry for T, and get() on the entry gives the instance.
        return graph.viewModels.getValue(T::class.java.name).get() as T
    }
}

/** Collects the paged flow in scope and runs the main looper until its first load ends. */
fun <T : Any> Flow<PagingData<T>>.awaitItems(scope: CoroutineScope): List<T> {
    // A presenter that ignores page events still tracks load states and keeps the loaded items,
    // and that is all awaitItems reads.
    val presenter = object : PagingDataPresenter<T>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
    }
    // collectLatest drops the collection of an older PagingData when a newer one arrives, so the
    // snapshot is of the latest one.
    val job = scope.launch { collectLatest { presenter.collectFrom(it) } }
    // The load state stays null until a PagingData is collected. If 10 s pass first, runUntil
    // returns anyway and the items may be empty.
    runUntil { presenter.loadStateFlow.value?.refresh is LoadState.NotLoading }
    // Cancelled so that collecting does not go on in the caller's scope after the call returns.
    job.cancel()
    // Only the loaded items; placeholders are not in the list.
    return presenter.snapshot().items
}

/** Observes the LiveData and runs the main looper until it holds a value. */
fun <T> LiveData<T>.await(): T {
    var value: T? = null
    observeForever { value = it }
    runUntil { value != null }
    // A null value counts as no value: LiveData that holds null, or that gets nothing within 10 s,
    // fails with "no value".
    return value ?: throw AssertionError("no value")
}

/** Fails unless the view shows whole on its window. */
fun assertOnScreen(view: android.view.View) {
    if (!onScreen(view)) throw AssertionError("not on screen: $view ${view.width}x${view.height}")
}

/** Runs the main looper until done holds or millis have passed. */
fun runUntil(millis: Long = 10_000, done: () -> Boolean) {
    // done is checked before the first idle, so a condition that already holds returns at once.
    val deadline = System.currentTimeMillis() + millis
    // Once the deadline passes, the loop returns without failing, and the caller has to check the
    // outcome.
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        // Real time for background threads to post work that the next idle will run.
        Thread.sleep(10)
    }
}

/** Runs the main looper until found gives a value, and returns it; after 10 s fails with "no [what]". */
fun <T> until(what: String, found: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // A non-null result is success, so found can never succeed with null; it is tried before
        // the first idle.
        found()?.let { return it }
        // The deadline is checked after each try, so one last try comes right at the deadline
        // before the failure.
        if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

/** The device's side of an install: free space for downloads (Robolectric reports none) and leave to install packages. */
fun letTheDeviceInstall() {
    val context = RuntimeEnvironment.getApplication()
    // As in a new process: OkDownload's singleton from an earlier test holds that test's context and files.
    com.liulishuo.okdownload.OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    org.robolectric.Robolectric.buildContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java).create() // as the manifest starts it
    // Registers 10 000 blocks for total, free and available space on the external cache directory,
    // or on the internal one when there is no external one, so the download sees room.
    org.robolectric.shadows.ShadowStatFs.registerStats(context.externalCacheDir ?: context.cacheDir, 10_000, 10_000, 10_000)
    // Makes canRequestPackageInstalls answer true.
    org.robolectric.Shadows.shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
}

/** Undoes letTheDeviceInstall for the tests after: the running downloads stop and the leave to install is withdrawn. */
fun stopTheDeviceInstalling() {
    // Cancels every task of the current downloader singleton's dispatcher before the install leave
    // is taken back.
    com.liulishuo.okdownload.OkDownload.with().downloadDispatcher().cancelAll()
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(false)
}

/**
 * Runs the main looper until the app has committed a PackageInstaller session for the package, then
 * has the installer report success for it; false if none was committed in time.
 */
fun awaitCommittedInstall(packageName: String): Boolean {
    // The shadowed installer, so its sessions are only those the app created in this test.
    val installer = RuntimeEnvironment.getApplication().packageManager.packageInstaller
    val deadline = System.currentTimeMillis() + 10_000
    // Each turn idles the looper, then looks for exactly one session of the package. Two sessions
    // for it count as none. A setSessionSucceeds that throws, because the commit's receiver is not
    // there yet, is tried again next turn.
    while (System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        // The app's install thread may be adding a session meanwhile (the shadow's map is not synchronized): read again next turn.
        val session = runCatching { installer.allSessions }.getOrNull()?.singleOrNull { it.appPackageName == packageName }
        // The installer can answer only once the session holds the commit's receiver.
        if (session != null && runCatching { org.robolectric.Shadows.shadowOf(installer).setSessionSucceeds(session.sessionId) }.isSuccess) return true
        Thread.sleep(10)
    }
    // After 10 s with no success; the caller decides whether that fails the test.
    return false
}

/**
 * Presses a remote's keys: the window's view root takes each as the device's input (a D-pad key that no
 * view handles moves the focus), then the main looper runs.
 */
fun press(activity: Activity, vararg keyCodes: Int) = pressOn(activity.window, *keyCodes)

/** [press] on a window of its own (a dialog's). */
fun pressOn(window: android.view.Window, vararg keyCodes: Int) {
    // The view root gets raw input, so the framework's own key handling runs as it does on a
    // device.
    val root = window.decorView.viewRootImpl
    // Robolectric's window has no input focus, and a window without it drops keys.
    if (!window.decorView.hasWindowFocus()) Shadow.extract<ShadowViewRootImpl>(root).callWindowFocusChanged(true)
    for (keyCode in keyCodes) {
        // Each key is a DOWN and then an UP, and the looper idles after the pair, so what one key
        // posts runs before the next key.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) root.dispatchInputEvent(KeyEvent(action, keyCode))
        ShadowLooper.idleMainLooper()
    }
}

/**
 * Touches the view as a finger does: a tap at its centre, which the window's view root takes as the
 * device's input, then the main looper runs. Fails, without touching, when the view has no size, lies
 * off the window, or another view over that point would take the touch.
 */
fun touch(view: View) {
    // Scrolling comes first, so a view inside a list or scroll view is brought into range before
    // its place is measured.
    swipeIntoView(view)
    // Window coordinates, the ones the view root takes for a touch on this window.
    val window = IntArray(2).also(view::getLocationInWindow)
    // The centre: a 100 by 40 view at (20, 300) is tapped at (70, 320).
    val x = window[0] + view.width / 2f
    val y = window[1] + view.height / 2f
    val root = view.rootView
    // The point is checked against the root view's size, since a point past the window's edge
    // would land on nothing.
    if (view.width <= 0 || view.height <= 0 || !view.isShown || x >= root.width || y >= root.height || x < 0 || y < 0) {
        throw AssertionError("cannot be touched (${view.width}x${view.height} at ${window[0]},${window[1]}): $view")
    }
    val taker = touchTaker(root, x, y)
    // A taker that is the view, an ancestor of it or a descendant of it counts as the view: the
    // touch still reaches the view's own part of the tree. A null taker passes.
    if (taker != null && taker !== view && !isUnder(taker, view) && !isUnder(view, taker)) throw AssertionError("$view is covered by $taker")
    // Both events share one down time, as one gesture's events do.
    val time = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
        val event = android.view.MotionEvent.obtain(time, time, action, x, y, 0)
        // Marks the event as coming from a touchscreen, so it is routed as a finger's touch.
        event.source = android.view.InputDevice.SOURCE_TOUCHSCREEN
        root.viewRootImpl.dispatchInputEvent(event)
        ShadowLooper.idleMainLooper()
    }
}

/** Scrolls the lists and scroll views that hold the view, as a finger swipes them, till it lies within each of them. */
private fun swipeIntoView(view: View) {
    var parent = view.parent as? View
    while (parent != null) {
        if (parent is androidx.recyclerview.widget.RecyclerView || parent is android.widget.ScrollView || parent is androidx.core.widget.NestedScrollView ||
            parent is android.widget.HorizontalScrollView) {
            val at = IntArray(2).also(view::getLocationInWindow)
            val box = IntArray(2).also(parent::getLocationInWindow)
            // The overhang past the container's right edge, or (negative) its left edge: a
            // 200-wide view at x = 900 in a container from 0 to 1000 gives 900 + 200 - 0 - 1000 =
            // 100, a scroll right by 100; a view at x = -50 gives -50.
            val dx = (at[0] + view.width - box[0] - parent.width).coerceAtLeast(0) + (at[0] - box[0]).coerceAtMost(0)
            val dy = (at[1] + view.height - box[1] - parent.height).coerceAtLeast(0) + (at[1] - box[1]).coerceAtMost(0)
            if (dx != 0 || dy != 0) {
                // Idles so that a list lays out the items it scrolled in before an outer container
                // measures.
                parent.scrollBy(dx, dy)
                ShadowLooper.idleMainLooper()
            }
        }
        // Walks up to the root, so nested containers each scroll in turn, innermost first.
        parent = parent.parent as? View
    }
}

/** The topmost shown view at (x, y) of the window that takes a touch there (clickable), if any. */
private fun touchTaker(view: View, x: Float, y: Float): View? {
    if (view is android.view.ViewGroup) {
        // Children are tried from last to first, since later children draw over earlier ones.
        for (i in view.childCount - 1 downTo 0) {
            val child = view.getChildAt(i)
            if (child.visibility != View.VISIBLE) continue
            val at = IntArray(2).also(child::getLocationInWindow)
            // Right and bottom edges are exclusive, so a point on the right edge belongs to the
            // next view.
            if (x < at[0] || y < at[1] || x >= at[0] + child.width || y >= at[1] + child.height) continue
            touchTaker(child, x, y)?.let { return it }
        }
    }
    // When no child takes the point, the view takes it only if it is clickable or long-clickable;
    // otherwise null lets the parent try its other children.
    return view.takeIf { it.isClickable || it.isLongClickable }
}

/**
 * True only when parent is a strict ancestor; the view itself does not count.
 */
private fun isUnder(view: View, parent: View): Boolean = generateSequence(view.parent as? View) { it.parent as? View }.any { it === parent }

/** Prints each shown view under root that has an id or a text: class, id, text, place and size on the window, and what is wrong with it. */
fun printViews(root: View) {
    for (view in views(root).filter { it.isShown }) {
        // runCatching because an id of NO_ID, or one not from resources, throws
        // Resources.NotFoundException.
        val id = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
        val text = (view as? android.widget.TextView)?.text?.toString()?.take(30)
        // Leaves out views with no id, no text, no click and no focus, such as plain layout
        // containers.
        if (id == null && text.isNullOrEmpty() && !view.isClickable && !view.isFocused) continue
        val at = IntArray(2).also(view::getLocationInWindow)
        val faults = listOfNotNull(
            "ZERO".takeIf { view.width == 0 || view.height == 0 },
            "OFF".takeIf { at[0] < 0 || at[1] < 0 || at[0] + view.width > root.width || at[1] + view.height > root.height },
            "clickable".takeIf { view.isClickable }, "focused".takeIf { view.isFocused },
        )
        println("  ${view.javaClass.simpleName} ${id.orEmpty()} '${text.orEmpty()}' ${at[0]},${at[1]} ${view.width}x${view.height} ${faults.joinToString(" ")}")
    }
}

/** The view and all views under it, depth first. */
fun views(view: View): List<View> =
    listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** The views under [root] of type T, depth first. */
inline fun <reified T : View> viewsOf(root: View): List<T> = views(root).filterIsInstance<T>()

/** The view that has the window's focus. */
fun focused(activity: Activity): View? = activity.window.decorView.findFocus()

/** Whether the view shows whole on the window: shown, of non-zero size and within the window (a focused card is zoomed). */
fun onScreen(view: View): Boolean {
    // getGlobalVisibleRect is false when no part shows and otherwise clips to the ancestors and
    // the window, so a visible part smaller than the view means it is cut off. The test is >=, so
    // a view drawn larger than its size still passes.
    val visible = Rect()
    return view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(visible) &&
        visible.width() >= view.width && visible.height() >= view.height
}

/** Fails unless each view shows whole on its window and none lies over another. */
fun assertApart(vararg shown: View) {
    // Each view must first show whole on its window.
    shown.forEach(::assertOnScreen)
    // Screen coordinates, so views in different windows, such as a dialog's, are compared on one
    // plane.
    val areas = shown.map { view -> IntArray(2).also(view::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) } }
    // Every pair once: 3 views give 3 checks, 4 give 6.
    for (i in areas.indices) for (j in i + 1 until areas.size) {
        // Rect.intersects is strict, so rects that only share an edge count as apart.
        if (Rect.intersects(areas[i], areas[j])) throw AssertionError("${shown[i]} at ${areas[i]} overlaps ${shown[j]} at ${areas[j]}")
    }
}
