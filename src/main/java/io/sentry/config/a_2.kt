package io.sentry.config

/**
 * The shrunk build's merged holder under this name (not Sentry's configuration): the base of the
 * app's install-failure settings (app.support.DefaultSettings, FallbackSettings), which pass their
 * kind; only the members the files in the build use.
 */
@Suppress("ClassName")
open class a_2(@JvmField val kind: Int)
