package analytics

/** AnalyticsHelper is Logger2 under the name its callers import. */
typealias AnalyticsHelper = analytics.Logger2
