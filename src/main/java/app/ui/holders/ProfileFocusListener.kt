/*
 * Recolours only binding.nameText on every focus change, using focusedTextColor while focused and
 * textColor otherwise; both are colour ints fixed when the listener is made.
 */
package app.ui.holders

import android.view.View
import app.databinding.ProfileHeaderBinding
import app.subscription.SupplierSubscription

/** A supplier's subscription card: its status text takes the focused colour while the card has focus. */
class ProfileFocusListener(
    val binding: ProfileHeaderBinding,
    val item: SupplierSubscription,
    val focusedTextColor: Int,
    val textColor: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        binding.nameText.setTextColor(if (hasFocus) focusedTextColor else textColor)
    }
}
