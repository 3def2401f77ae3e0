package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.TwoTextBinding

/** Holder of a kind 13 card (a voucher code and its description, layout voucher_code_info_box); the binding's root is its view. */
class TwoTextViewHolder(val binding: TwoTextBinding) : Presenter.ViewHolder(binding.root)
