package app.sso.ui

import app.sso.model.SsoResultStatus

/**
 * The `when` table that SsoActivity reads by status ordinal to pick the result title: 1 for an
 * unknown calling app, 2 for a kid profile, 0 (the default title) for the rest.
 */
object SsoResultCodeMap {
    @JvmField
    val `$EnumSwitchMapping$0` = IntArray(SsoResultStatus.values().size).also {
        it[SsoResultStatus.PACKAGE_NAME_NOT_FOUND.ordinal] = 1
        it[SsoResultStatus.PUBLIC_KEY_INVALID.ordinal] = 1
        it[SsoResultStatus.KID_PROFILE_NOT_ACCESS.ordinal] = 2
    }
}
