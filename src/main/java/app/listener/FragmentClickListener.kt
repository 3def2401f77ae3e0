/*
 * Forwards a click to the terms page only for kind 7; every other kind ignores the click.
 */
package app.listener

import android.view.View
import app.payment.activation.TermsPageFragment

/** The terms page's button (kind 7): accepts the terms, which observeTermsPage sends and handles. */
class FragmentClickListener(private val fragment: TermsPageFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 7) fragment.observeTermsPage()
    }
}
