package app.common

/** The sign-in screen that hosts the phone step. */
typealias BaseFragmentHost = app.login.PhoneLoginFragment
