package app.download

/** TaskListener is DownloadListener under the name its callers import. */
typealias TaskListener = app.download.listener.DownloadListener
