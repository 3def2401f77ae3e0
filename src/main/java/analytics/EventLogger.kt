package analytics

/** EventLogger is Logger2 under the name its callers import. */
typealias EventLogger = analytics.Logger2
