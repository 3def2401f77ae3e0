/*
 * The array is sized to every SsoResult value and stays 0 except for the three statuses set here,
 * so any other or newly added status gets the default title.
 */
package app.sso.ui

import app.payment.SsoResult

/**
 * The `when` table that SsoActivity reads by status ordinal to pick the result title: 1 for an
 * unknown calling app, 2 for a kid profile, 0 (the default title) for the rest.
 */
object SsoResultCodeMap {
    @JvmField
    val `$EnumSwitchMapping$0` = IntArray(SsoResult.values().size).also {
        it[SsoResult.PACKAGE_NAME_NOT_FOUND.ordinal] = 1
        it[SsoResult.PUBLIC_KEY_INVALID.ordinal] = 1
        it[SsoResult.KID_PROFILE_NOT_ACCESS.ordinal] = 2
    }
}
