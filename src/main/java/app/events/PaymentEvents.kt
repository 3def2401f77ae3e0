package app.events

import app.payment2.ActivationResult
import app.util2.reportActivationComplete

/** Analytics of the payment screens' navigation. */
object PaymentEvents {
    /** Back on an activation's result screen completes the activation, as its button does. */
    @JvmStatic
    fun onActivationBackPressed(source: ActivationResult?) = reportActivationComplete(source)
}
