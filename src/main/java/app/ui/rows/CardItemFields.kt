/*
 * Extension properties with no storage of their own: each getter reads the receiver's fields on
 * every access, so a card always sees the item's current values. The price properties agree with
 * each other. A price of 1000 with salePrice 800 gives finalPrice 800 and hasDiscount true.
 * Without a salePrice, finalPrice is 1000 and hasDiscount is false. A salePrice equal to the price
 * also counts as no discount.
 */
package app.ui.rows

import account.ProductInfo
import app.collections2.AppData
import app.home.ItemListResult
import app.model.App2
import app.purchases.PurchaseDetail

// The names under which CardPresenter's bind branches read the fields of the items their
// adapters hold.

/** Kind 0: an app card shows the app's banner. */
internal val App2.imageUrl: String? get() = bannerUrl

/** Kind 1: a report reason's text is its title. */
internal val ItemListResult.Item.text: String? get() = title

/** Kind 7: the product card reads the product itself. */
internal val ProductInfo.product: ProductInfo get() = this

/** The price before any sale. */
internal val ProductInfo.basePrice: Int? get() = price

/** The sale price, null when the product is not on sale. */
internal val ProductInfo.discountedPrice: Int? get() = salePrice

/** What the user pays: the sale price when there is one, else the price. */
internal val ProductInfo.finalPrice: Int? get() = salePrice ?: price

/** Whether the sale price is below the price. */
internal val ProductInfo.hasDiscount: Boolean
    get() = price != null && salePrice != null && salePrice < price

/** The product's second badge; products carry no badge flag, so it is not shown. */
internal val ProductInfo.showBadge: Boolean get() = false

/** The line under the title: the product's supplier. */
internal val ProductInfo.description: String? get() = supplier

/** Kind 15: an app queued by the automatic updater waits to download; any other waits for the running downloads. */
internal val AppData.pending: Boolean? get() = isAutoUpdate

/** Kind 12: a purchase card's title is the product, its subtitle the supplier. */
internal val PurchaseDetail.title: String? get() = product

/**
 * The supplier as the card's second line, null when the record has none.
 */
internal val PurchaseDetail.subtitle: String? get() = supplier

/**
 * The record's totalPrice as is, null when absent.
 */
internal val PurchaseDetail.amount: Int? get() = totalPrice

/**
 * The raw creation timestamp string; nothing here parses or formats it.
 */
internal val PurchaseDetail.date: String? get() = createdDateTimeStamp

/**
 * The payment method as its int code, unmapped here.
 */
internal val PurchaseDetail.methodCode: Int? get() = paymentMethod
