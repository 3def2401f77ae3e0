package app.download.task

import android.os.Handler
import android.os.Looper
import app.download.cause.DownloadCause
import app.download.listener.DownloadListener
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/**
 * One download of url into file. addListener starts it on a background thread; the listener hears
 * the queueing and the end on the main thread. The body is read over one connection whatever
 * connectionCount allows.
 */
class QueueItem(
    val url: String,
    val file: File?,
    val connectionCount: Int,
    private val reuseCompletedFile: Boolean
) {
    @Volatile
    private var canceled = false

    /** Stops the download at its next read; the listener then hears CANCELED. */
    fun cancel() {
        canceled = true
    }

    /** Queues the download and reports to listener. */
    fun addListener(listener: DownloadListener) {
        val main = Handler(Looper.getMainLooper())
        main.post { listener.onDownloadQueued(this) }
        executor.execute {
            val (cause, error) = download()
            main.post { listener.onDownloadStateChanged(this, cause, error) }
        }
    }

    private fun download(): Pair<DownloadCause, IOException?> {
        val target = file ?: return DownloadCause.ERROR to IOException("no file for $url")
        if (reuseCompletedFile && target.exists() && target.length() > 0) return DownloadCause.COMPLETED to null
        // A local path is a file downloaded earlier: it completes if it is still there.
        if (url.startsWith("/")) return if (target.exists()) DownloadCause.COMPLETED to null else DownloadCause.ERROR to IOException("missing $url")
        return try {
            target.parentFile?.mkdirs()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for $url")
                val body = response.body() ?: throw IOException("empty body for $url")
                body.byteStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(65536)
                        while (true) {
                            if (canceled) break
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                        }
                    }
                }
            }
            if (canceled) {
                target.delete()
                DownloadCause.CANCELED to null
            } else {
                DownloadCause.COMPLETED to null
            }
        } catch (e: IOException) {
            target.delete()
            DownloadCause.ERROR to e
        } catch (e: IllegalArgumentException) {
            // A malformed URL.
            DownloadCause.ERROR to IOException(e)
        }
    }

    companion object {
        private val client = OkHttpClient()
        private val executor = Executors.newFixedThreadPool(2)
    }
}
