/*
 * Handles the settings grid and the PIN activity's result for SettingsFragment. Selection moves a
 * highlight background to the focused card and records it in fragment.selectedView. Clicking the
 * switch card opens a confirmation dialog when the switch is on, or goes straight to openPinSetup
 * when it is off. On RESULT_OK the inverse of the stored flag is sent through the view model, and
 * two SettingsAction objects are passed to TaskCallback along with the observed outcome.
 */
package app.payment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import app.browse.TaskCallback
import android.util.Log
import app.preferences.AppPreferences
import ir.zenvovel.store.R

class SettingsListener(
    private val fragment: SettingsFragment,
) : OnItemViewSelectedListener, OnItemViewClickedListener, ActivityResultCallback<ActivityResult> {


    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {

        // The new view is highlighted before the old one is cleared; the inequality check keeps a
        // reselected card from losing its highlight.
        itemViewHolder?.view?.setBackgroundResource(R.drawable.card_image_selector_background)
        if (fragment.selectedView != null && fragment.selectedView != itemViewHolder?.view)
            fragment.selectedView?.setBackgroundResource(android.R.color.transparent)
        fragment.selectedView = itemViewHolder?.view
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row
    ) {
        val switchWidget = itemViewHolder.view.findViewById<SwitchCompat>(R.id.switch_widget)!!
        // The state comes from the widget, not from preferences, so it depends on onActivityResult
        // toggling the widget.
        if (switchWidget.isChecked) {
            val fragmentSecurity = fragment.requireActivity().supportFragmentManager
            val logoutConfirmationDialog  =
                ShowResultFragment.newInstance(null, null, fragment.getString(R.string.logout), fragment.getString(R.string.do_logout),
                    fragment.getString(R.string.cancel), fragment.getString(R.string.ok), null, null)
            // backListener runs type 2 (openPinSetup), and retryListener runs type 3, which falls
            // to SettingsAction's else branch and pops the back stack.
            logoutConfirmationDialog.backListener =
                InvoiceListener(SettingsAction(fragment,actionType =  2), false, logoutConfirmationDialog, 1)
            logoutConfirmationDialog.retryListener =
                InvoiceListener(SettingsAction(fragment,actionType =  3), false, logoutConfirmationDialog, 0)


            // Pushed onto the back stack, so the pops in SettingsAction and onActivityResult
            // remove it.
            fragmentSecurity.beginTransaction().add(R.id.extra_confirm_fragment_container, logoutConfirmationDialog, null)
                .addToBackStack("SettingFragment").commit()
        }
        else fragment.openPinSetup()
        Log.d("settings",switchWidget.isChecked.toString())
    }

    override fun onActivityResult(it: ActivityResult) {
        // The pop runs for every result code, not only RESULT_OK.
        fragment.requireActivity().supportFragmentManager.popBackStack()
        fragment.binding?.frameLayout?.requestFocus()
        if (it.resultCode == Activity.RESULT_OK) {
            // Example: a stored true, or an absent key, gives passcodeEnabled false. The
            // preference is not written here; SettingsAction type 0, one of the actions handed to
            // TaskCallback, writes it.
            val passcodeEnabled = !AppPreferences.preferences().getBoolean("require_passcode_key", true)
            fragment.viewModel.setPasscodeEnabled(passcodeEnabled).observe(fragment.viewLifecycleOwner, Observer(TaskCallback(9,
                SettingsAction(fragment),
                SettingsAction(fragment,1))::invoke))
            // The switch is toggled at once on RESULT_OK, before the observed task reports back.
            fragment.selectedView?.findViewById<SwitchCompat>(R.id.switch_widget)
                ?.toggle()
        }
    }

}
