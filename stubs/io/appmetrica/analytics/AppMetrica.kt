// Stand-in for the AppMetrica analytics SDK (io.appmetrica.analytics), which Maven Central does not
// serve: the members the app calls, recording what they are given instead of sending it anywhere.
package io.appmetrica.analytics

import android.app.Application
import android.content.Context

object AppMetrica {
    /** The config given to activate, or null before it. */
    @JvmStatic var config: AppMetricaConfig? = null
        private set
    @JvmStatic var autoTracking: Boolean = false
        private set
    /** Every reported event, in order: its name and attributes. */
    @JvmStatic val events: MutableList<Pair<String, Map<String, Any?>>> = mutableListOf()

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        this.config = config
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        autoTracking = true
    }

    @JvmStatic
    fun reportEvent(eventName: String) = reportEvent(eventName, emptyMap())

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        events.add(eventName to (attributes ?: emptyMap()))
    }

    @JvmStatic
    fun reportEvent(eventName: String, jsonValue: String?) = reportEvent(eventName, mapOf("value" to jsonValue))
}
