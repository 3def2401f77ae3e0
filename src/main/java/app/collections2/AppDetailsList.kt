package app.collections2

/** A list of app details as the updates/ call answers it. */
typealias AppDetailsList = FetchUpdateAppCollection
