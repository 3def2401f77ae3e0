/*
 * Runs one of two helpers on an edit text with its fragment's context, chosen by kind;
 * requireContext throws if the fragment is not attached.
 */
package app.payment.activation

import androidx.appcompat.widget.AppCompatEditText

class ViewUpdateAction(
    val editText: AppCompatEditText,
    val fragment: NationalCodeFragment,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                android.support.v4.media.session.a_2.F(editText, fragment.requireContext())
            }
            else -> {
                android.support.v4.media.session.a_2.e(editText, fragment.requireContext())
            }
        }
    }
}
