package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.CardTitleBinding

/** Holder of a kind 12 card (a purchase or transaction record); the binding's root is its view. */
class CardTitleViewHolder(val binding: CardTitleBinding) : Presenter.ViewHolder(binding.root)
