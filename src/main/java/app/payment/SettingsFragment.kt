/*
 * Settings screen that shows one switch card for the require_passcode_key preference in a grid and
 * can start a PIN-setup activity in another app. onCreateView inflates the binding, and
 * onViewCreated fills it. Several SettingsListener objects, each holding this fragment, handle
 * selection, clicks and the activity result. They read binding, selectedView and viewModel back
 * from the fragment, which is why those members are public.
 */
package app.payment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import app.browse.GridContainer
import app.channel.ProductViewModel
import app.databinding.FrameBinding
import app.settings.SwitchItem
import app.preferences.AppPreferences
import app.ui.rows.CardPresenter
import dagger.hilt.android.AndroidEntryPoint
import ir.zenvovel.store.R

@AndroidEntryPoint
class SettingsFragment : BaseFragment() {

    /**
     * Stays null until onCreateView runs; SettingsAction and SettingsListener use it to refocus
     * frameLayout.
     */
    var binding: FrameBinding? = null
    private var rows: GridContainer? = null
    private var rowsAdapter: ArrayObjectAdapter? = null

    /**
     * view[stored] to handle on new view do illumination on it
     */
    var selectedView: View? = null

    /**
     * SettingsListener calls setPasscodeEnabled on this after PIN setup returns RESULT_OK.
     */
    val viewModel by viewModels<ProductViewModel>()

    /**
     * Registered as a field initializer, before the fragment is created, as the activity result
     * API requires; the result goes to a SettingsListener.
     */
    private val activityLauncher =  registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsListener(this))


    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        // Inflated with no parent; the fragment manager attaches the returned root.
        binding = FrameBinding.inflate( layoutInflater,  null, false)
        return binding?.root
    }

    /**
     * @param view it's view root of fragment
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        rows = GridContainer()

        rowsAdapter = ArrayObjectAdapter(CardPresenter(10))
        val cardRow = ArrayList<Any>()
        val header = getString(R.string.is_passcode_required)
        // The same default of true is used in SettingsAction and SettingsListener, so the switch
        // starts checked on first run.
        val dataSwitch: Boolean = AppPreferences.preferences().getBoolean("require_passcode_key", true)

        val switchItem = SwitchItem()
        switchItem.titleText = header
        switchItem.checked = dataSwitch
        cardRow.add(switchItem)

        rowsAdapter?.addAll(0, cardRow)

        rows?.run {
            configure(GridContainer.Config(1, 1, true, false))
            // The presenter's view holder is created against frameLayout and added to it before
            // bind() runs.
            viewHolder = presenter?.onCreateViewHolder(binding?.frameLayout!!)
            binding?.frameLayout?.addView(viewHolder?.view)
            bind()

            // The three listener instances hold no state beyond this fragment, so all of them
            // share the fragment's selectedView.
            selectionListener = SettingsListener(this@SettingsFragment)
            clickListener = SettingsListener(this@SettingsFragment)

            presenter?.onItemViewClickedListener = SettingsListener(this@SettingsFragment)
        }
        rowsAdapter?.let { adapter ->
            rows?.bindAdapter(adapter)
        }
    }

    fun openPinSetup() {
        val intent = Intent()
        // An explicit component in another app is targeted, with pinMode 2 as an extra.
        intent.component = ComponentName.unflattenFromString("ir.zenvovel.launcher/ir.zenvovel.launcher.ui.activities.CreateProfilePinActivity")
        intent.putExtra("pinMode", 2)
        // If that app is absent, launch throws ActivityNotFoundException, which is only logged, so
        // nothing changes on screen.
        try {
            activityLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
