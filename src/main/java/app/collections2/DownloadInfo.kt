package app.collections2

/** DownloadInfo is AppData under the name its callers import. */
typealias DownloadInfo = app.collections2.AppData
