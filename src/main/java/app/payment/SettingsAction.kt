/*
 * Runs one settings step chosen by actionType. Type 0 flips the stored require_passcode_key flag
 * and passes a matching message to c_2.y, type 1 passes the context to c_2.z, type 2 starts PIN
 * setup, and any other type pops the back stack and refocuses the fragment's frame.
 */
package app.payment

import androidx.core.content.edit
import app.preferences.AppPreferences
import app.di.HiltContextWrapper
import ir.zenvovel.store.R

class SettingsAction(private val fragment: SettingsFragment, private val actionType: Int=0):
    () -> Any? {
    override fun invoke(): Any? {
        return when(actionType) {
            0 ->{
                // A missing key reads as true, so on first run this branch runs and turns the flag
                // off.
                if (AppPreferences.preferences().getBoolean("require_passcode_key", true)) {
                    AppPreferences.preferences().edit { putBoolean("require_passcode_key", false) }
                    fragment.context?.run {
                        com.bumptech.glide.c_2.y(this, fragment.getString(R.string.logout_from_your_profile))
                    }
                } else {
                    AppPreferences.preferences().edit { putBoolean("require_passcode_key", true) }
                    fragment.context?.run {
                        com.bumptech.glide.c_2.y(this, fragment.getString(R.string.login_to_your_profile))
                    }
                }
                Unit
            }
            1 ->{
                fragment.context?.run {
                    com.bumptech.glide.c_2.z(this as HiltContextWrapper)
                    Unit
                }
            }
            2->{
                // openPinSetup returns Unit, so every branch yields Unit, except type 1 with no
                // context, which yields null.
                fragment.openPinSetup()
            }

            else ->{
                fragment.requireActivity().supportFragmentManager.popBackStack()
                fragment.binding?.frameLayout?.requestFocus()
                Unit
            }
        }
    }
}
