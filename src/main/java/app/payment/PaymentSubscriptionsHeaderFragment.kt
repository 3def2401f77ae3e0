/*
 * Displays the SimpleBinding layout as a fragment with no behaviour of its own.
 */
package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.SimpleBinding

class PaymentSubscriptionsHeaderFragment : Fragment() {

    private lateinit var paymentSubscriptionsHeaderBinding: SimpleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentSubscriptionsHeaderBinding = SimpleBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        // Inflated anew for every view and without a parent, so the returned root belongs to the
        // binding now in the field, and the container's layout params are not applied during
        // inflation.
        paymentSubscriptionsHeaderBinding = SimpleBinding.inflate(inflater)
        return paymentSubscriptionsHeaderBinding.root
    }

}
