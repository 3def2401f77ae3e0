package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.CardDetailsBinding

/** Holder of a kind 12 card (a transaction or purchase record, layout transaction_card_item); the binding's root is its view. */
class CardDetailsViewHolder(val binding: CardDetailsBinding) : Presenter.ViewHolder(binding.root)
