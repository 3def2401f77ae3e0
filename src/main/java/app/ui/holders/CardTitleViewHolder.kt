package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.CardTitleBinding

/** Holder of a kind 1 card (a label, feedback or report type: layout report_or_feedback_card); the binding's root is its view. */
class CardTitleViewHolder(val binding: CardTitleBinding) : Presenter.ViewHolder(binding.root)
