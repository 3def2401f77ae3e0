package app.details

import common.LocaleProvider
import device.info.DeviceInfo
import state.SuccessState
import androidx.paging.CombinedLoadStates

internal class PreferenceUpdater(
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * kind 1 is a no-op and kind 4 records the saved flag. Every other kind reads the refresh state of
     * CombinedLoadStates and throws ClassCastException if given anything else.
     */
    override fun invoke(o: Any?): Any? =
        when (kind) {
            1 -> {
                Unit
            }
            4 -> {
                if (o is SuccessState) {
                    // The bare read of DeviceInfo.lazyInstance forces its initialisation before
                    // the shared preferences are fetched.
                    DeviceInfo.lazyInstance
                    val preferences = LocaleProvider.getDeviceSharedPreferences()
                    val editor = preferences.edit()
                    editor.putBoolean("has_saved_api_info", true)
                    // commit() writes synchronously, so the flag is on disk before this returns.
                    // Failure states leave it untouched.
                    editor.commit()
                }
                Unit
            }
            else -> (o as CombinedLoadStates).refresh
        }
}
