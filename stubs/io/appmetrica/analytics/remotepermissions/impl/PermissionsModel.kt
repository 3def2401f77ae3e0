package io.appmetrica.analytics.remotepermissions.impl

/** Stand-in for AppMetrica's remote-permissions model (the SDK is not on Maven Central). */
data class PermissionsModel(val permissions: Set<String>)
