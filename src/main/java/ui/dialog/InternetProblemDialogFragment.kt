package ui.dialog

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.ButtonsBinding
import ir.zenvovel.store.R

/**
 * Shown when a request failed for want of a connection: the right button retries through
 * [onRetry] and closes the dialog; the left one opens the network settings where the device has them.
 */
class InternetProblemDialogFragment(private val onRetry: () -> Any?) : DialogFragment() {
    var binding: ButtonsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_internet_problem, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        view.findViewById<TextView>(R.id.layout_internet_problem_text3)?.setText(R.string.internet_problem_title)
        binding.rightButton.setText(R.string.internet_problem_retry)
        binding.rightButton.setOnClickListener {
            dismiss()
            onRetry()
        }
        val packageManager = requireContext().packageManager
        // The TV settings network screen stands in where no activity handles the Wi-Fi settings action.
        var settings: Intent? = Intent(Settings.ACTION_WIFI_SETTINGS)
        if (settings!!.resolveActivity(packageManager) == null) {
            settings = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(ComponentName("com.android.tv.settings", "com.android.tv.settings.connectivity.NetworkActivity"))
            if (settings.resolveActivity(packageManager) == null) settings = null
        }
        binding.leftButton.setText(R.string.internet_problem_settings)
        if (settings != null) {
            binding.leftButton.setOnClickListener { startActivity(settings) }
        } else {
            binding.leftButton.visibility = View.GONE
        }
        binding.rightButton.requestFocus()
    }
}
