/*
 * Wraps an OkDownload task builder: callers set the file naming and connection count on it, then
 * task() builds a DownloadTask from the settings made so far.
 */
package app.ads.sync

import android.net.Uri
import com.liulishuo.okdownload.DownloadTask

/** The download of one file (url) into a folder (destDir), built on OkDownload. */
class LazyViewModel(destDir: Uri, url: String) {
    private val builder = DownloadTask.Builder(url, destDir)

    /** The file takes the name that the server answers with. */
    fun prepare() {
        builder.setFilenameFromResponse(true)
    }

    /** The connections the file is fetched over (1: one, the file is written in order). */
    var storageMode: Int = 0
        set(value) {
            field = value
            // Each assignment goes straight to the builder, so it only counts for tasks built
            // after it.
            builder.setConnectionCount(value)
        }

    fun task(): DownloadTask = builder.build()
}
