package io.appmetrica.analytics.remotepermissions.impl

/**
 * Stand-in for AppMetrica's remote-permissions protobuf message (the SDK is not on Maven
 * Central): one byte array per permission.
 */
class PermissionsProto {
    @JvmField
    var permissions: Array<ByteArray>? = null
}
