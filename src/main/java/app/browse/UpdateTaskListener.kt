package app.browse

import android.content.IntentFilter
import android.os.IBinder
import app.collections2.AppDetails
import app.installer.PackageInstallHelper
import app.model.InstallSource
import app.receiver.InstallCompleteReceiver
import app.support.PackageUtils
import androidx.core.content.ContextCompat
import app.work.QueueCache
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.exception.PreAllocateException
import com.liulishuo.okdownload.core.listener.DownloadListener2
import ir.zenvovel.store.App
import session.SessionKeys
import timber.log.Timber

/**
 * Each kind casts owner to its own type: 0 expects a HiltBrowseFragment, 1 a D1.c_2 whose a_3 is a
 * CollectionBrowseFragment, and any other value a QueueCache; a mismatched owner fails with
 * ClassCastException.
 */
class UpdateTaskListener(@JvmField val owner: Any, @JvmField val kind: Int) : DownloadListener2() {
    override fun taskEnd(downloadTask: DownloadTask, cause: EndCause, realCause: Exception?) {
        when (kind) {
            0 -> {
                // Kind 0 installs and logs only on completion; any other end cause is ignored.
                if (cause == EndCause.COMPLETED) {
                    // A null file skips the install but the end is still logged; a missing package
                    // name is passed as an empty string.
                    downloadTask.file?.let { file ->
                        PackageInstallHelper.installApk(
                            file,
                            appInstallationType = InstallSource.InstalledViaStoreAutoUpdater,
                            packageName = (owner as HiltBrowseFragment).context?.packageName.orEmpty()
                        )
                    }
                    Timber.d("Update Task End %s", downloadTask.filename)
                }
            }
            1 -> {
                if (cause == EndCause.COMPLETED) {
                    PackageInstallHelper.installApk(
                        downloadTask.file!!,
                        -1,
                        null,
                        false,
                        InstallSource.InstalledViaStoreAutoUpdater,
                        -1,
                        SessionKeys.generate(),
                        "ir.zenvovel.launcher",
                        false
                    )
                    // The completion receiver is registered only while the fragment reports isAdded,
                    // so a detached fragment gets the install request but no INSTALL_COMPLETE
                    // callback.
                    val callback = owner as D1.c_2
                    val fragment: androidx.fragment.app.Fragment = callback.a_3 as CollectionBrowseFragment
                    if (fragment.isAdded) {
                        ContextCompat.registerReceiver(
                            fragment.requireContext(),
                            InstallCompleteReceiver(callback, 0),
                            IntentFilter("ir.zenvovel.store.INSTALL_COMPLETE"),
                            ContextCompat.RECEIVER_NOT_EXPORTED
                        )
                    }
                    Timber.d("Update Task End %s", downloadTask.filename)
                } else {
                    // On any non-completed end cause the fragment's update check is finished and
                    // isCheckingUpdate cleared, so the next attempt starts its lookup again.
                    val fragment = (owner as D1.c_2).a_3 as CollectionBrowseFragment
                    fragment.updateCheck.finish()
                    fragment.isCheckingUpdate = false
                }
            }
            else -> {
                if (cause == EndCause.COMPLETED) {
                    val queueCache = owner as QueueCache
                    // The first removeFirstOrNull result is discarded; only the second, taken from
                    // apps, is treated as the app that just finished.
                    queueCache.tasks.removeFirstOrNull()
                    val lastDownloadedApp = queueCache.apps.removeFirstOrNull() as AppDetails?
                    val taskName = downloadTask.filename
                    // The listener is told of completion before install decisions, even when the
                    // app is null or its install is skipped.
                    queueCache.owner?.onStatusChanged(lastDownloadedApp)
                    val installData = lastDownloadedApp?.installData
                    val defaultLauncher = PackageUtils.defaultLauncherPackage(App.instance)

                    // A null installData or skipInstall true skips the install and leaves the
                    // remaining queued apps in place.
                    if (installData != null && installData.skipInstall == false) {
                        if (installData.waitForIdle == false) {
                            queueCache.installApp(lastDownloadedApp, downloadTask.file)
                        } else {
                            // Only the current default launcher is held back; other apps waiting
                            // for idle install immediately.
                            if (defaultLauncher == lastDownloadedApp?.packageName) {
                                // The app is the current launcher: install it only while the device is dreaming
                                var isDreaming = false
                                // ServiceManager and IDreamManager are hidden platform classes
                                // reached by reflection; any failure leaves isDreaming false, so
                                // the launcher update is deferred rather than forced.
                                try {
                                    val service = Class.forName("android.os.ServiceManager")
                                        .getMethod("getService", String::class.java)
                                        .invoke(null, "dreams")
                                    val binder = service as? IBinder
                                    if (binder != null) {
                                        val dreamManager = Class.forName("android.service.dreams.IDreamManager\$Stub")
                                            .getMethod("asInterface", IBinder::class.java)
                                            .invoke(null, binder)
                                        isDreaming = dreamManager.javaClass.getMethod("isDreaming")
                                            .invoke(dreamManager) as Boolean
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Returning here leaves apps and tasks as they are; nothing in
                                // this method retries the install.
                                if (!isDreaming) {
                                    return
                                }
                            }
                            queueCache.installApp(lastDownloadedApp, downloadTask.file)
                        }
                    } else {
                        Timber.d("Install skipped %s", taskName)
                    }
                } else if (cause == EndCause.ERROR && realCause is PreAllocateException) {
                    val queueCache = owner as QueueCache
                    // firstOrNull is called twice on apps and only the second result reaches the listener.
                    val lastError = queueCache.apps.firstOrNull() as AppDetails?
                    val nextError = queueCache.apps.firstOrNull() as AppDetails?
                    if (nextError != null) {
                        queueCache.owner?.onStatusRemoved(nextError)
                    }
                }
            }
        }
    }

    /**
     * Kinds 0 and 1 take no action when a task starts.
     */
    override fun taskStart(downloadTask: DownloadTask) {
        when (kind) {
            0 -> {}
            1 -> {}
            else -> {
                val taskName = downloadTask.filename
                // The head of tasks is compared by id, not by identity, to decide whether this
                // task may proceed.
                val current = (owner as QueueCache).tasks.firstOrNull() as Pair<*, *>?
                if (current != null) {
                    val currentTask = current.first as DownloadTask?
                    // Only the task at the head of the queue may run
                    if (currentTask != null && currentTask.id == downloadTask.id) {
                        return
                    }
                }
                // Any task that is not the head of the queue is cancelled.
                downloadTask.cancel()
            }
        }
    }

    /**
     * Progress is reported only for kind 2.
     */
    override fun fetchProgress(downloadTask: DownloadTask, blockCount: Int, totalLength: Long) {
        when (kind) {
            2 -> {
                val queueCache = owner as QueueCache
                val entry = queueCache.tasks.find { downloadTask == it.first }
                // A task not found in the queue gives -1, which matches no queueId, so curApp is
                // null.
                val pos = (entry?.second as Int?) ?: -1
                val curApp = queueCache.apps.find { it != null && it.queueId() == pos }
                val taskId = downloadTask.id
                // info is looked up from the shared store by task id when not yet cached; the
                // lookup repeats before reading the total in case it is still null.
                val added: Long? = downloadTask.info?.totalOffset
                val total: Number? = downloadTask.info?.totalLength
                var prog: Int? = null
                if (total != null) {
                    val length = total.toLong()
                    if (added != null) {
                        // Integer percentage, e.g. 512 of 2048 bytes gives 25; a zero total would
                        // throw ArithmeticException.
                        prog = (added * 100 / length).toInt()
                    }
                }
                if (prog != null) {
                    queueCache.owner?.onItemStatusChanged(prog, curApp)
                }
            }
            else -> {}
        }
    }

    private fun onTaskAdded(downloadTask: DownloadTask) {}
}
