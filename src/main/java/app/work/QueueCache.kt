package app.work

import android.content.Context
import app.collections2.AppData
import app.collections2.AppDetails
import app.model.InstallSource

/**
 * The download queue that installs go through: the apps waiting to be downloaded and installed,
 * each with its package URL. One shared instance.
 */
class QueueCache {
    /** The queued apps, in the order they were enqueued. */
    val queue = ArrayList<AppDetails?>()

    /** The package URL of each queued app, by package name. */
    val urls = HashMap<String?, String>()

    /** Queues the app for download from url; auto marks an update the app started by itself. */
    fun enqueue(url: String, context: Context, appDetails: AppDetails, auto: Boolean, installSource: InstallSource) {
        appDetails.installationType = installSource
        appDetails.appData = AppData(appDetails.appData?.progress ?: 0, auto, appDetails.appData?.hasData ?: false)
        urls[appDetails.packageName] = url
        queue.add(appDetails)
    }

    companion object {
        @JvmStatic
        var instance: QueueCache? = null
    }
}
