/*
 * Turns a Boolean into UI changes on PurchasesFragment, with mode choosing which change. Mode 0
 * maps true to a visible progress bar and false to GONE. Any other mode treats false as no
 * purchases: it makes the grid unfocusable, adds the empty-state view to the frame and sets the
 * no-purchases status text. True sets the other status text and binds the fragment's adapter to
 * the grid.
 */
package app.payment

import android.view.View
import android.widget.TextView
import app.R
import app.callbacks.ValueCallback

class PurchasesVisibilityCallback(
    private val fragment: PurchasesFragment,
    private val mode: Int,
) : ValueCallback {

    override fun invoke(p1: Any): Any {
        // Any argument that is not a Boolean throws ClassCastException here.
        val isLoading = p1 as Boolean

        when (mode) {
            0 -> {
                fragment.purchasesListBinding.progressBar.visibility = if (isLoading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            else -> {
                if (!isLoading) {

                    val boxForNonPrime = fragment.mGridContainer
                    boxForNonPrime.viewHolder?.view?.apply {
                        isFocusable = false
                        isFocusableInTouchMode = false
                    }

                    // A view can have only one parent, so this branch expects at most one false
                    // value per fragment instance.
                    fragment.purchasesListBinding
                        .frameLayout
                        .addView(fragment.purchasesFragmentEmptyStateBinding.root)
                    fragment
                        .requireView()
                        .findViewById<TextView>(R.id.statusText)
                        ?.text = fragment.getString(R.string.text_no_purchases)

                } else {
                    fragment
                        .requireView()
                        .findViewById<TextView>(R.id.statusText)
                        ?.text = fragment.getString(R.string.text_prime_purchases)

                    fragment.mGridContainer
                        .also {
                            it.bindAdapter(fragment.adapter)
                        }
                }
            }
        }
        return Unit

    }

}
