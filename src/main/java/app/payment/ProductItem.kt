package app.payment

import app.subscription.SupplierSubscription

/** A card of the supplier subscriptions grid (CardPresenter kind 11 binds a SupplierSubscription). */
typealias ProductItem = SupplierSubscription

/** What the supplier's details page is opened with ("product_info"): the supplier's package name. */
val ProductItem.product: String? get() = packageName
