/*
 * Gives this package's callers access to the payment preferences and the credit status code. Every
 * member delegates to app.preferences.AppPreferences.
 */
package app.prefs

import android.content.SharedPreferences

/** The payment preferences and the user's credit status code, as this package names them (see app.preferences.AppPreferences). */
object AppPreferences {
    /**
     * Without JvmName, the property's getter would take the JVM name getPreferences and clash with
     * the function below.
     */
    @get:JvmName("paymentPreferences")
    val preferences: SharedPreferences get() = app.preferences.AppPreferences.preferences()

    @JvmStatic
    fun getPreferences(): SharedPreferences = preferences

    /**
     * setCode and saveStatusCode write the same key.
     */
    @JvmStatic
    fun setCode(code: Int) = app.preferences.AppPreferences.setLevel(code)

    @JvmStatic
    fun saveStatusCode(code: Int) = app.preferences.AppPreferences.setLevel(code)

    /**
     * -1 when no code was saved.
     */
    @JvmStatic
    fun userStatus(): Int = app.preferences.AppPreferences.getLevel()
}
