/*
 * Shows a progress bar and starts loading tax rates through ProductViewModel. The result goes to a
 * FunctionObserver that wraps ResultHandler. It is observed with viewLifecycleOwner, so delivery
 * stops when the view is destroyed.
 */
package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.browse.ResultHandler
import app.channel.ProductViewModel
import app.databinding.MixedTextBinding
import app.login.FunctionObserver
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreditFragment : BaseFragment() {


    var creditBinding: MixedTextBinding? = null
    /**
     * viewModels() scopes the model to this fragment and creates it lazily when it is first read
     * in onViewCreated.
     */
    val viewModel: ProductViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getBoolean("require_passcode_key", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        creditBinding = MixedTextBinding.inflate(inflater)
        return creditBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding must already be set by onCreateView, or the !! throws.
        val binding = creditBinding!!
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadTaxRatesJob().observe(viewLifecycleOwner, FunctionObserver(9, ResultHandler(this, 11)))

    }

}
