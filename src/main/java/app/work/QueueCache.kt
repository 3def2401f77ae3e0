/*
 * Installs apps one at a time from a shared queue guarded by the instance lock. enqueue records
 * each app's URL by package name and appends the app. processQueue starts an okdownload task for
 * the head, and that task's end callback clears the head from every list and calls processQueue
 * again, so the chain runs until the queue is empty. A pair in entries is what stops a second
 * download from starting. The list form of enqueue starts nothing, so its callers follow it with
 * processQueue.
 */
package app.work

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.browse.UpdateTaskListener
import app.collections2.AppData
import app.collections2.AppDetails
import app.installer.PackageInstallHelper
import app.model.InstallSource
import app.support.StatusListener
import app.update.UpdatePackage
import com.liulishuo.okdownload.core.listener.DownloadListenerBunch
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import java.io.File

/**
 * The download queue that installs go through: the apps waiting to be downloaded and installed,
 * each with its package URL. One shared instance. The head of the queue downloads into the cache's
 * queue folder and is then installed; the next app starts when the head's download has ended.
 */
class QueueCache() {
    /** Callers that create the shared instance pass 11; the queue has no other kind. */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int) : this()

    /** The queued apps, in the order they were enqueued. */
    val queue = ArrayList<AppDetails?>()

    /** The package URL of each queued app, by package name. */
    val urls = HashMap<String?, String>()

    /** The running download with its app (the queue's head), at most one. */
    val entries = ArrayList<Pair<DownloadTask, AppDetails>>()

    /** The package names that have a URL queued. */
    val keys: MutableSet<String?> get() = urls.keys

    /** The ids of apps whose install failed. */
    val ids = ArrayList<Int>()

    /** The screen that shows the queue while it is open, else null; it hears each app leave the queue. */
    var owner: StatusListener? = null

    /** The queue's okdownload tasks with the queue id of their app (UpdateTaskListener kind 2); the head runs. */
    val tasks = ArrayList<Pair<DownloadTask, Int>>()

    /** UpdateTaskListener's name for the queued apps. */
    val apps: ArrayList<AppDetails?> get() = queue

    /** Installs a downloaded app of the queue from file, release being the app's package that was downloaded. */
    fun installApp(app: AppDetails?, file: File?, release: UpdatePackage? = app?.apks?.firstOrNull()) {
        // Without an app or a file the method returns silently, so no install starts.
        if (app == null || file == null) return
        // Missing values fall back: app id and apk id to -1, the hash to null, the install type to
        // UNKNOWN, and the package name to an empty string. isAutoUpdate is true only when appData
        // exists and says so.
        PackageInstallHelper.installApk(
            apkFile = file,
            id = app.appId ?: -1,
            apkHash = release?.md5Hash,
            appInstallationType = app.installationType ?: InstallSource.UNKNOWN,
            apkId = release?.id ?: -1,
            packageName = app.packageName.orEmpty(),
            isAutoUpdate = app.appData?.isAutoUpdate == true
        )
    }

    /** Queues the app for download from url; auto marks an update the app started by itself. */
    fun enqueue(url: String, context: Context, appDetails: AppDetails, auto: Boolean, installSource: InstallSource) {
        // The install source passed in always replaces the app's own, unlike in the list form of
        // enqueue.
        appDetails.installationType = installSource
        // appData is rebuilt to carry the auto flag. It keeps any earlier progress and hasData, or
        // uses 0 and false when there was no appData.
        appDetails.appData = AppData(appDetails.appData?.progress ?: 0, auto, appDetails.appData?.hasData ?: false)
        // The URL and the queue entry are added together under the lock, so processQueue never
        // finds this app without its URL.
        synchronized(this) {
            // Enqueuing the same package twice overwrites its URL but adds a second queue entry.
            // When the first copy ends, its URL is removed, so the second copy is later dropped
            // for lacking one.
            urls[appDetails.packageName] = url
            queue.add(appDetails)
        }
        // With nothing running, the download starts now; otherwise the app waits for the running
        // task's end callback.
        processQueue(context)
    }

    /**
     * Queues each app for download from its first release's URL (or the local APK path an earlier
     * download left); apps without one are skipped. An app that names its own install source keeps
     * it. The queue starts on processQueue.
     */
    fun enqueue(apps: List<AppDetails?>, context: Context, installSource: InstallSource) {
        // A null app, or one with no first release or no fileUrl, is skipped without touching the
        // queue or the URLs.
        apps.forEach { app ->
            val url = app?.apks?.firstOrNull()?.fileUrl ?: return@forEach
            // Only a null installation type takes installSource; an existing one stays.
            app.installationType = app.installationType ?: installSource
            // The lock is taken per app, so processQueue on another thread can start the head
            // before the whole list is queued.
            synchronized(this) {
                urls[app.packageName] = url
                queue.add(app)
            }
        }
    }

    /** Starts the head app's download unless one runs or the queue is empty. */
    fun processQueue(context: Context) {
        // The listener built below keeps this context, so it holds the application context rather
        // than the caller's.
        val appContext = context.applicationContext ?: context
        // Declared outside the lock and assigned inside it, so the listener built after the lock
        // can capture them.
        val head: AppDetails
        val url: String
        val item: DownloadTask
        synchronized(this) {
            // A pair in entries means a download is running; the chain continues from that task's
            // end callback instead.
            if (entries.isNotEmpty()) return
            // An empty queue ends the chain.
            head = queue.firstOrNull() ?: return
            url = urls[head.packageName] ?: run {
                // An app without a URL cannot be downloaded; it leaves the queue.
                queue.removeAt(0)
                // The recursive call re-enters the lock this thread already holds. JVM monitors
                // are reentrant, so it does not block, and it handles the next head the same way.
                return processQueue(appContext)
            }
            // External storage is preferred. When externalCacheDir is null, the queue folder is
            // created under the internal cache instead.
            val folder = File(appContext.externalCacheDir ?: appContext.cacheDir, "queue")
            // A local path is an APK an earlier download left: its task is that file.
            val local = File(url).takeIf { url.startsWith("/") }
            folder.mkdirs()
            // For a local file, the task's folder and name are that file's own. For a remote URL
            // the name is null, which leaves okdownload to choose it.
            // setPassIfAlreadyCompleted(false) means an earlier completed file is not taken as
            // done.
            item = DownloadTask.Builder(url, local?.parentFile ?: folder).setFilename(local?.name)
                .setPassIfAlreadyCompleted(false).build()
            // This is registered before the lock is released, so a concurrent processQueue sees it
            // and returns.
            entries.add(item to head)
            // A head without a queue id is tracked under -1.
            tasks.add(item to (head.queueId() ?: -1))
        }
        // The queue's download listener (UpdateTaskListener kind 2) lets only the head run, reports
        // its progress to the owner and installs it; then the head leaves the queue and the next starts.
        val listener = DownloadListenerBunch.Builder().append(UpdateTaskListener(this, 2)).append(object : DownloadListener2() {
            // DownloadListener2 requires this override; a start needs nothing here.
            override fun taskStart(task: DownloadTask) {}

            // This runs for every end cause, including error and cancel, so the queue advances
            // whether or not the download worked.
            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                // this@QueueCache is needed because a plain this here is the listener object.
                // removed is the result of queue.remove, which is false when remove or removeItem
                // already took the head out.
                val removed = synchronized(this@QueueCache) {
                    // The URL is dropped by package name, so another queued copy of the same
                    // package loses its URL too.
                    urls.remove(head.packageName)
                    entries.removeAll { it.first === task }
                    tasks.removeAll { it.first === task }
                    queue.remove(head)
                }
                // The owner hears about the head when this call removed it, or when the download
                // completed. For example, a cancel after remove notifies nobody.
                if (removed || cause == EndCause.COMPLETED) owner?.onStatusRemoved(head)
                // This runs outside the lock. entries is now empty, so the next head, if any,
                // starts.
                processQueue(appContext)
            }
        }).build()
        // The local file completes at once, if it is still there.
        if (url.startsWith("/")) Handler(Looper.getMainLooper()).post {
            // The end is posted to the main thread, so it arrives after processQueue has returned.
            // A file that no longer exists ends as ERROR, and the queue still advances.
            listener.taskEnd(item, if (File(url).exists()) EndCause.COMPLETED else EndCause.ERROR, null)
        } else item.enqueue(listener)
    }

    /** Records a failed install of the app with this id. */
    fun add(appId: Int) {
        // Duplicates are kept, so an id that fails twice is listed twice.
        synchronized(this) { ids.add(appId) }
    }

    /** Takes the package out of the queue; a running download of it is cancelled. */
    fun remove(packageName: String) {
        synchronized(this) {
            // Every copy of the package leaves the queue, including the running head.
            queue.removeAll { it?.packageName == packageName }
            urls.remove(packageName)
            // The cancelled pair stays in entries until its end callback clears it, so the next
            // app cannot start before then.
            entries.filter { it.second.packageName == packageName }.forEach { it.first.cancel() }
        }
    }

    /** Takes the app with this id out of the queue; a running download of it is cancelled. */
    fun removeItem(appId: Int) {
        synchronized(this) {
            // urls is keyed by package name, so the packages are found through the queued apps
            // before those apps are removed. An id that is not queued leaves urls unchanged.
            queue.filter { it?.appId == appId }.forEach { urls.remove(it?.packageName) }
            queue.removeAll { it?.appId == appId }
            // The running app is matched by id even if it has already left the queue.
            entries.filter { it.second.appId == appId }.forEach { it.first.cancel() }
        }
    }

    companion object {
        /**
         * Readable and settable from Java as a static field; get() creates an instance only while
         * this is null.
         */
        @JvmStatic
        var instance: QueueCache? = null

        /** The shared instance, created on first use. */
        @JvmStatic
        fun get(): QueueCache = instance ?: synchronized(this) { instance ?: QueueCache().also { instance = it } }

    }
}
