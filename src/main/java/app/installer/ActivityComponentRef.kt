package app.installer

import app.di.PaymentCallbackHandler
import dagger.hilt.internal.GeneratedComponent

/**
 * An injected activity's component, as Hilt generates it: the application's graph (root) under
 * the activity's retained component (parent). Its fragments' components are built from both.
 */
class ActivityComponentRef(@JvmField val root: SingletonComponent, @JvmField val parent: Any?) : PaymentCallbackHandler, GeneratedComponent
