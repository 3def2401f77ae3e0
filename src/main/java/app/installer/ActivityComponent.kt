package app.installer

import app.login.AuthOnboardingFragmentInjector
import dagger.hilt.internal.GeneratedComponent

/**
 * An injected fragment's component, as Hilt generates it from its activity's component: the
 * application's graph (root) and the activity's retained component (parent). It injects the
 * fragments; their injection has no members of its own.
 */
class ActivityComponent(@JvmField val root: SingletonComponent, @JvmField val parent: Any?) : AuthOnboardingFragmentInjector,
    app.payment.PaymentMainFragmentInjector, app.payment.PurchasesFragmentEntryPoint, app.payment.SupportFragmentEntryPoint, GeneratedComponent
