package app.ui.details

import androidx.leanback.widget.Presenter
import app.databinding.RatingBinding

/** Holder of a kind 3 card (the user's or the average rating); the binding's root is its view. */
class RateBindingHolder(val binding: RatingBinding) : Presenter.ViewHolder(binding.root)
