package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.TwoTextBinding

/** Holder of a kind 7 card (a purchase: two text lines); the binding's root is its view. */
class TwoTextViewHolder(val binding: TwoTextBinding) : Presenter.ViewHolder(binding.root)
