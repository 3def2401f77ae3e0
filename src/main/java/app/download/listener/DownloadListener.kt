package app.download.listener

import app.download.cause.DownloadCause
import app.download.task.QueueItem
import java.io.IOException

/** Hears one download's start and end, on the main thread. */
abstract class DownloadListener {
    /** The download was queued and may still be cancelled. */
    open fun onDownloadQueued(task: QueueItem) {}

    /** The download ended; exception is set when cause is ERROR. */
    abstract fun onDownloadStateChanged(task: QueueItem, cause: DownloadCause, exception: IOException?)
}
