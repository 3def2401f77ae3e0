package app.download.cause

/** How a download ended. */
enum class DownloadCause {
    COMPLETED,
    CANCELED,
    ERROR
}
