/*
 * Each check forwards its code unchanged to the app.extensions function of the same name, so both
 * names always give the same answer.
 */
package app.util

/** The account menu's credit status checks under the name the payment screens import (app.extensions). */
object ImageLoader {
    fun isFreeStatus(code: Int): Boolean = app.extensions.isFreeStatus(code)

    fun isExpiredStatus(code: Int): Boolean = app.extensions.isExpiredStatus(code)

    fun isTrialStatus(code: Int): Boolean = app.extensions.isTrialStatus(code)

    fun isActiveStatus(code: Int): Boolean = app.extensions.isActiveStatus(code)
}
