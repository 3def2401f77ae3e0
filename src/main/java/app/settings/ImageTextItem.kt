package app.settings

/** A card of the account menu (CardPresenter kind 9: PaymentMainFragment's right pane) is app.model.PaymentItem. */
typealias ImageTextItem = app.model.PaymentItem
