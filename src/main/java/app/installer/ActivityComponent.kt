package app.installer

import app.browse.CollectionBrowseFragmentInjector
import app.channel.details.FragmentEntryPoint
import app.details.FragmentAEntryPoint
import app.login.AuthOnboardingFragmentInjector
import dagger.hilt.internal.GeneratedComponent

/**
 * An injected fragment's component, as Hilt generates it from its activity's component: the
 * application's graph (root) and the activity's retained component (parent). It injects the
 * fragments; their injection has no members of its own.
 */
class ActivityComponent(@JvmField val root: SingletonComponent, @JvmField val parent: Any?) : AuthOnboardingFragmentInjector, CollectionBrowseFragmentInjector, FragmentAEntryPoint, FragmentEntryPoint,
    app.payment.PaymentMainFragmentInjector, app.payment.PurchasesFragmentEntryPoint, app.payment.SupportFragmentEntryPoint, GeneratedComponent
