package app.payment.model

/** A payment row's card (sub-collection type 10): the collection entry that wraps one paid app. */
typealias PaidApp = app.model.CollectionItem
