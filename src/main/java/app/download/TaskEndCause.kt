package app.download

/** TaskEndCause is DownloadCause under the name its callers import. */
typealias TaskEndCause = app.download.cause.DownloadCause
