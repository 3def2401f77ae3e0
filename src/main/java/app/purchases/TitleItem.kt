package app.purchases

/** A one-line card of the invoice page (CardPresenter kind 8): the text is a string resource. */
data class TitleItem(val titleResourceId: Int)
