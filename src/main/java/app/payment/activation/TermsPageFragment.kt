/*
 * Runs the terms step of payment activation. onCreate copies the navigation arguments into fields
 * so that TermsResultObserver can forward them to the OTP step. When the view is created, the
 * fragment fetches the subscription and sends the terms SMS, handing each LiveData result to a
 * TermsResultObserver of a different type. observeTermsPage observes the accept call, and when it
 * succeeds the observer replaces this step with OtpVerificationFragment. Focus starts on the back
 * button, whose click goes to FragmentClickListener.
 */
package app.payment.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers
import app.databinding.StepBarBinding
import app.listener.FragmentClickListener
import app.model.CreditServiceCallingSource
import app.model.PaymentActivationResult
import app.util.Logger2
import app.channel.ProductViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TermsPageFragment : Fragment() {

    /**
     * Assigned in onCreateView and read with !! by the observers, so results must arrive while the
     * view exists.
     */
    var binding: StepBarBinding? = null
    val viewModel: ProductViewModel by viewModels()

    /** The view model comes from the app graph, as the other steps' do. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    // Bundle properties for navigation args
    var creditAmount: Int = 0
    /**
     * Read back by observer type 0 when it builds the OTP step's bundle; each defaults to 0,
     * false, "" or null when the arguments are missing.
     */
    var nextCredit: Int = 0
    var hasPassCode: Boolean = false
    var payload: String = ""
    var creditServiceSource: CreditServiceCallingSource? = null
    var paymentActivationResult: PaymentActivationResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            creditAmount = args.getInt("credit_amount_key", 0)
            nextCredit = args.getInt("next_credit_key", 0)
            hasPassCode = args.getBoolean("has_pass_code_status", false)
            payload = args.getString("payload") ?: ""
            creditServiceSource =
                args.getSerializable("credit_service_calling_source") as? CreditServiceCallingSource
            paymentActivationResult =
                args.getSerializable("payment_activation_result_key") as? PaymentActivationResult
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = StepBarBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        com.bumptech.glide.e_2.u(binding!!.stepBar, hasPassCode)
        Logger2.pulse(arrayOf<View>(binding!!.backButton), 1.08f, 1.08f)
        // The type 2 observer fills in the terms text from this result.
        viewModel.fetchSubscription()
            .observe(viewLifecycleOwner, Observer(TermsResultObserver(this, 2)))
        observeSmsState()

        binding!!.backButton.apply {
            requestFocus()
            setOnClickListener(FragmentClickListener(this@TermsPageFragment, 7))
        }
    }

    fun observeTermsPage() =
        viewModel.bindTermsPage()
            .observe(viewLifecycleOwner, Observer(TermsResultObserver(this, 0)))

    fun observeSmsState() =
        viewModel.sendTermsSms()
            .observe(viewLifecycleOwner, Observer(TermsResultObserver(this, 1)))
}
