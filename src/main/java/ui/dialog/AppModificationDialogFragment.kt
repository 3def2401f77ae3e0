/*
 * Shows an internet-problem dialog with two buttons, both passed to Logger2.scaleOnFocus. The
 * right button gets a FragmentClickListener with index 0. The left button opens Wi-Fi settings
 * when some activity can handle it, trying the standard Wi-Fi settings action first and then a TV
 * settings network screen. If neither resolves, the left button is relabeled reboot and gets a
 * FragmentClickListener with index 1. The binding exists only between onCreateView and
 * onDestroyView.
 */
package ui.dialog

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import app.databinding.ButtonPairBinding2
import app.details.ActionClickListener
import app.util.Logger2
import ir.zenvovel.store.R

class AppModificationDialogFragment (val onDismissClicked: (() -> Unit)?): DialogFragment() {

    /** The form the framework restores a shown dialog with: its buttons close it, the caller's retry is gone. */
    constructor() : this(null)

    /**
     * Public and nullable: it is set in onCreateView and cleared in onDestroyView, so the !! reads
     * in onViewCreated depend on that order.
     */
    var binding:ButtonPairBinding2? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The dialog takes the CustomModalDriverStyle theme; its content comes from onCreateView.
        return Dialog(requireContext(), R.style.CustomModalDriverStyle)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                   savedInstanceState: Bundle?): View {
        // Inflates layout_internet_problem, whose binding class is ButtonPairBinding2, without
        // attaching it to container.
        binding = DataBindingUtil.inflate(inflater,R.layout.layout_internet_problem,container,false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both buttons are passed to Logger2.scaleOnFocus with a factor of 1.05 on each axis; the
        // nested also blocks only name the two views.
        binding!!.rightButton.also { view1->
            binding!!.leftButton.also { view2->
                Logger2.scaleOnFocus(arrayOf<View>(view1,view2),1.05F,1.05F)
            }
        }
        binding!!.rightButton.setOnClickListener(FragmentClickListener(this,0))

        //check if we can open wifi settings screen
        val packageManager = requireContext().packageManager
        var intent: Intent? = Intent(Settings.ACTION_WIFI_SETTINGS)
        // resolveActivity returns null when no installed activity matches, so each candidate is
        // tested before it is offered.
        if (intent!!.resolveActivity(packageManager) == null) {
            intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // The fallback is an explicit launcher intent for the TV settings network activity,
            // and it is kept only if it resolves too.
            intent.component = ComponentName("com.android.tv.settings",
                "com.android.tv.settings.connectivity.NetworkActivity")
            if (intent.resolveActivity(packageManager) == null) {
                // Null here means neither screen can be opened, which switches the left button to
                // its reboot role below.
                intent = null
            }
        }
        val isSettingsAppAvailable = intent != null
        //if we cannot start wifi settings app remove functionality from open wifi button
        binding!!.leftButton.also { button->
            if(isSettingsAppAvailable){
                //we can start wifi settings
                button.setOnClickListener(ActionClickListener(4,button, intent))
            }
            else{
                //we cannot start wifi settings
                button.text = getString(R.string.reboot)
                // Index 1 marks the reboot role for FragmentClickListener. When settings are
                // available, the button instead gets an ActionClickListener with code 4 and the
                // resolved intent.
                button.setOnClickListener(FragmentClickListener(this,1))
            }

        }


    }
}
