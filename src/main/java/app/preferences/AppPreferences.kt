/*
 * Reads and saves the user's credit status code in the payment preferences.
 */
package app.preferences

import android.content.SharedPreferences
import app.installer.PreferencesProvider

/**
 * The payment preferences (payment_shared_preferences): passcode switch, phone number, the
 * onboarding source and the user's credit status code, which sign-in saves.
 */
object AppPreferences {
    /**
     * The preferences come from PreferencesProvider kind 3, and each call asks it again. The cast
     * throws if it returns anything else.
     */
    @JvmStatic
    fun preferences(): SharedPreferences = PreferencesProvider(3).invoke() as SharedPreferences

    /** The credit status code saved at sign-in; -1 when none was saved. */
    @JvmStatic
    fun getLevel(): Int = preferences().getInt(STATUS_CODE_KEY, -1)

    @JvmStatic
    fun setLevel(code: Int) {
        // apply() updates memory at once and writes to disk in the background.
        preferences().edit().putInt(STATUS_CODE_KEY, code).apply()
    }

    /**
     * getLevel and setLevel share this one key.
     */
    const val STATUS_CODE_KEY = "credit_status_code"
}
