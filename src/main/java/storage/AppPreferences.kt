package storage

import android.content.SharedPreferences

/** The payment preferences, as this package names them (see app.preferences.AppPreferences). */
object AppPreferences {
    @JvmStatic
    fun preferences(): SharedPreferences = app.preferences.AppPreferences.preferences()
}
