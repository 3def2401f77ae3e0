/*
 * Supplies an activity's Hilt component. The first generatedComponent call builds an
 * ActivityComponentRef from the application's SingletonComponent, and every later call returns
 * that same object.
 */
package app.component

import android.app.Activity
import app.installer.ActivityComponentRef
import app.installer.SingletonComponent
import app.wrapper.ObjectBridge
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt's component manager of an injected activity: it builds the activity's component once from
 * the application's graph, and holds the activity's saved-state handle holder, which the activity fills with its
 * creation extras.
 */
class ActivityComponentManager(val activity: Activity) : GeneratedComponentManager<Any> {
    val savedStateHandleHolder = ObjectBridge(null)

    /**
     * The default lazy mode locks, so concurrent first calls still build one component.
     */
    private val component by lazy {
        // The application must be a GeneratedComponentManager whose component is a
        // SingletonComponent, or the first access throws ClassCastException.
        ActivityComponentRef((activity.application as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent, null)
    }

    override fun generatedComponent(): Any = component
}
