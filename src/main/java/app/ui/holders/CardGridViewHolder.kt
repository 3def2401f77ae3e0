package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.CardGridBinding

/** Holder of a kind 7 card (a product, layout product_card); the binding's root is its view. */
class CardGridViewHolder(val binding: CardGridBinding) : Presenter.ViewHolder(binding.root)
