/*
 * Shows a button layout whose action button closes the hosting activity; the three public integers
 * are filled from the arguments in onCreate, and each is 0 when its key is missing.
 */
package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.ButtonLayoutBinding

class CreditInfoFragment : Fragment() {

    var paymentActivationResult: Int = 0
    var creditAmount: Int = 0
    var nextCredit: Int = 0
    private var creditInfoLayoutBinding: ButtonLayoutBinding? = null

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.paymentActivationResult = it.getInt("payment_activation_result_key")
            this.creditAmount = it.getInt("credit_amount_key")
            this.nextCredit = it.getInt("next_credit_key")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a nullable field and read with !!, so onViewCreated depends on
        // onCreateView having run first.
        creditInfoLayoutBinding = ButtonLayoutBinding.inflate(inflater)
        return creditInfoLayoutBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        creditInfoLayoutBinding!!.run {
            // The container is made visible in code, and the button ends the whole activity rather
            // than popping this fragment.
            buttonContainer.visibility = View.VISIBLE
            actionButton.setOnClickListener {
                requireActivity().finish()
            }
        }
    }
}
