/*
 * setStatus hands the code unchanged to app.preferences.AppPreferences.setLevel and returns what
 * that returns.
 */
package app.storage

import app.preferences.AppPreferences

/** Where the payment activation status is kept: the credit status code of the payment preferences. */
object PaymentStatusStorage {
    @JvmStatic
    fun setStatus(code: Int) = AppPreferences.setLevel(code)
}
