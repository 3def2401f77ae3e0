package io.sentry.hints

import app.payment.ShowResultFragment

/** A result dialog with a title, a message and one button. */
fun createResultDialog(deepLink: String?, profileType: Int?, title: String, message: String, button: String) =
    ShowResultFragment.newInstance(deepLink, profileType, title, message, button)
