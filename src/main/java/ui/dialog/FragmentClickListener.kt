/*
 * One class serves both buttons, told apart by kind, and any kind but 0 takes the reboot branch.
 * PowerManager.reboot works only for callers holding the REBOOT permission, which system apps
 * alone get; other callers get a SecurityException.
 */
package ui.dialog

import android.content.Context
import android.os.PowerManager
import android.view.View

/**
 * The buttons of the internet-problem dialog: kind 0 (retry) closes the dialog and runs its
 * callback; kind 1 (shown where no network settings screen exists) reboots the device.
 */
class FragmentClickListener(private val fragment: AppModificationDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The dialog is dismissed first, then the callback runs, and the callback is
                // skipped when null.
                fragment.dismiss()
                fragment.onDismissClicked?.invoke()
            }
            else -> (fragment.requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager).reboot(null)
        }
    }
}
