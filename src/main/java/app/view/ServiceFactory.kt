/*
 * Supplies Sentry's options hook. The configure step returns without touching the
 * SentryAndroidOptions it is given.
 */
package app.view

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * Sentry's options for this app. The tree names no DSN, so Sentry starts disabled and the options
 * keep their defaults; the kind is the shrunk build's selector (App passes 2).
 */
class ServiceFactory(val kind: Int) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) = Unit
}
