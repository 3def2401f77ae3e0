package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.TextItemBinding

/** Holder of a kind 8 card (an invoice title line); the binding's root is its view. */
class TextItemViewHolder(val binding: TextItemBinding) : Presenter.ViewHolder(binding.root)
