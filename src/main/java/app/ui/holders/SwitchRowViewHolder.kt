package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.SwitchRowBinding

/** Holder of a kind 10 card (a settings switch row); the binding's root is its view. */
class SwitchRowViewHolder(val binding: SwitchRowBinding) : Presenter.ViewHolder(binding.root)
