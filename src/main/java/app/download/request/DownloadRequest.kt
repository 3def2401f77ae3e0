package app.download.request

import android.net.Uri
import app.download.task.QueueItem
import java.io.File

/**
 * Describes a download of url into the folder parentUri (a file: URI); build() gives the task.
 * The file keeps the last segment of the URL's path as its name. An absolute local path stands for
 * a file already downloaded: the task is that file.
 */
class DownloadRequest(private val parentUri: Uri, private val url: String) {
    /** The connections the download may open at once. */
    var connectionCount = DEFAULT_CONNECTION_COUNT

    /** Whether an existing complete file of the same name is reused instead of downloaded again. */
    var reuseCompletedFile = true

    /** The store's settings: default connections, and every request downloads afresh. */
    fun prepare() {
        connectionCount = DEFAULT_CONNECTION_COUNT
        reuseCompletedFile = false
    }

    fun build(): QueueItem {
        val name = Uri.parse(url).lastPathSegment?.takeIf { it.isNotEmpty() } ?: url.hashCode().toString()
        val file = if (url.startsWith("/")) File(url) else File(File(parentUri.path.orEmpty()), name)
        return QueueItem(url, file, connectionCount, reuseCompletedFile)
    }

    companion object {
        const val DEFAULT_CONNECTION_COUNT = 3
    }
}
