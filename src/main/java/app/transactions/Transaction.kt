package app.transactions

/**
 * A purchase as the purchases list's cards show it (CardPresenter kind 12: title, subtitle, amount,
 * date and payment method of app.purchases.PurchaseDetail).
 */
typealias Transaction = app.purchases.PurchaseDetail
