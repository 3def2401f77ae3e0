package app.util

import android.os.Bundle

/** The Bundle builder of the analytics events, as this package names it (see common.PaymentState). */
object PaymentState {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = common.PaymentState.toBundle(*pairs)
}
