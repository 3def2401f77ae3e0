package io.sentry

/**
 * The shrunk build's name (as ContentAction imports it) for the launcher-check callback that
 * pending io.sentry.PairHolder also holds; that file cannot compile, so the callback is
 * app.browse.LauncherCheckCallback.
 */
@Suppress("ClassName")
typealias k1_2 = app.browse.LauncherCheckCallback
