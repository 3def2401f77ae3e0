/*
 * Receives product item counts and, on any positive count, hides the payment progress container.
 * When showChangeNumberButton is set, it also shows the change-number button and sets its right
 * margin to card_margin. The left margin is set as well only when c_2.q returns false for the
 * context. A count of zero or less leaves every view as it is.
 */
package app.payment

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.c_2
import ir.zenvovel.store.R

/**
 * Hides the progress once items are loaded and, when requested,
 * shows the change-number button with the card margin.
 */
class ProgressVisibilityListener(
    val fragment: ChooseProductFragment,
    val showChangeNumberButton: Boolean,
) : (Int) -> Unit {
    override operator fun invoke(itemCount: Int) {
        if (itemCount > 0) {
            fragment.binding.paymentBaseProgressBarContainer.isVisible = false

            if (showChangeNumberButton) {
                val button = fragment.chooseProductInfoLayoutBinding.chooseProductInfoChangeNumberButton
                // The cast throws ClassCastException if the button's parent does not give
                // MarginLayoutParams.
                val layoutParams = button.layoutParams as ViewGroup.MarginLayoutParams
                button.isVisible = true
                if (c_2.q(fragment.requireContext())) {
                    val margin = fragment.resources.getDimensionPixelSize(R.dimen.card_margin)

                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        margin,
                        layoutParams.bottomMargin,
                    )
                } else {
                    val margin = fragment.resources.getDimensionPixelSize(R.dimen.card_margin)

                    // In this branch left and right both become card_margin, for example 16px each
                    // for a 16px dimension, while top and bottom are kept.
                    layoutParams.setMargins(
                        fragment.resources.getDimensionPixelSize(R.dimen.card_margin),
                        layoutParams.topMargin,
                        margin,
                        layoutParams.bottomMargin,
                    )
                }
            }
        }
    }
}
