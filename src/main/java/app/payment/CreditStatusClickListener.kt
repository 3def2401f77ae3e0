/*
 * Each click builds a new liveData block that runs SettleOrderAction, then runs NavigationAction
 * kind 8 on the fragment for every value the block emits.
 */
package app.payment

import android.view.View
import androidx.lifecycle.liveData
import app.channel.SettleOrderAction
import app.login.NavigationAction

/**
 * The credit screen's pay button: settles the debt, then loads the credit status again. code is
 * the status code the button was shown for.
 */
class CreditStatusClickListener(private val fragment: CreditFragment, val code: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Observing with viewLifecycleOwner stops the callback once the view is destroyed; code is
        // never read.
        liveData { SettleOrderAction(fragment.viewModel)(this) }
            .observe(fragment.viewLifecycleOwner) { NavigationAction(fragment, 8)() }
    }
}
