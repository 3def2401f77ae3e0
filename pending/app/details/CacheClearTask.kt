/*
 * Clears the pending download queue and refreshes the details screen's install status.
 * CacheClearTask deletes the current queue item's file from the cache's queue folder, cancels that
 * item, passes both the queue and pending lists to v5.o_2.S, then posts true to
 * UpdateFragment.updateLiveData and recomputes the install state. CacheClearApp cancels only the
 * entry with the app's numeric id before the same refresh. Both create the shared QueueCache
 * instance on demand.
 */
package app.details

import app.collections2.AppDetails
import app.ui.updates.UpdateFragment
import app.work.QueueCache
import app.work.parcel.QueueItem
import java.io.File

class CacheClearTask(private val owner: AppDetailsFragment2, private val item: AppDetails) {
    operator fun invoke() {
        if (QueueCache.instance == null) {
            QueueCache.instance = QueueCache(11)
        }
        val cache = QueueCache.instance
        if (cache != null) {
            // context!! throws if the fragment has no context, so this path needs the fragment to
            // be attached.
            val activity = owner.context!!
            val pair = v5.i_2.V(cache.queue)
            if (pair != null) {
                val current = pair.first as QueueItem?
                if (current != null) {
                    // Removes the queued item's file from the queue cache folder
                    val built = StringBuilder()
                    // When externalCacheDir is null, the internal cacheDir is used instead.
                    var external = activity.externalCacheDir
                    if (external == null) {
                        external = activity.cacheDir
                    }
                    val concat = built.append(external).append("/queue/").toString()
                    val name = current.info.fileName
                    val safe = name ?: ""
                    val file = File(concat, safe)
                    if (file.exists()) file.delete() else if (file.absoluteFile.exists()) file.delete() else file.delete()
                }
            }
            val pair2 = v5.i_2.V(cache.queue)
            if (pair2 != null) {
                val current2 = pair2.first as QueueItem?
                if (current2 != null) {
                    current2.cancel()
                }
            }
            v5.o_2.S(cache.queue)
            v5.o_2.S(cache.pending)
        }
        UpdateFragment.updateLiveData.i(true)
        val status = owner.getInstallState(item)
        owner.updateInstallStatus(status)
        // Only this task resets isDownloading; CacheClearApp leaves it as it is.
        owner.isDownloading = false
    }
}

class CacheClearApp(private val owner: AppDetailsFragment2, private val item: AppDetails) {
    operator fun invoke() {
        val id = item.appId
        if (id != null) {
            val qid = id.toInt()
            if (QueueCache.instance == null) {
                QueueCache.instance = QueueCache(11)
            }
            val cache = QueueCache.instance
            cache?.cancel(qid)
        }
        UpdateFragment.updateLiveData.i(true)
        val status = owner.getInstallState(item)
        owner.updateInstallStatus(status)
    }
}
