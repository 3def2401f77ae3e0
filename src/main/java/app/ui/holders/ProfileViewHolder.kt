package app.ui.holders

import androidx.leanback.widget.Presenter
import app.databinding.ProfileHeaderBinding

/** Holder of a kind 11 card (a supplier subscription); the binding's root is its view. */
class ProfileViewHolder(val binding: ProfileHeaderBinding) : Presenter.ViewHolder(binding.root)
