package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.ImageTextBinding

/** Holder of a kind 9 card (a payment pane item: icon and label); the binding's root is its view. */
class ImageTextViewHolder(val binding: ImageTextBinding) : Presenter.ViewHolder(binding.root)
