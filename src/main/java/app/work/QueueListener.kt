package app.work

import app.collections2.AppDetails

/** Hears the download queue's apps (QueueCache.listener, fed by UpdateTaskListener kind 2). */
interface QueueListener {
    fun onDownloadComplete(app: AppDetails?)

    fun onDownloadError(app: AppDetails)

    /** progress: the percentage downloaded of app. */
    fun onProgress(progress: Int, app: AppDetails?)
}
