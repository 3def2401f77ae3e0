package cardpresenters

/** VariantRowPresenter's kind 6 holder: CardPresenter's PreviewCardViewHolder. */
typealias TitleCardViewHolder = app.ui.preview.PreviewCardViewHolder
