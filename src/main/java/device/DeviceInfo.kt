/*
 * Both fields stay null until the caller sets them.
 */
package device

/** The device part of an update check: whether purchases are fetched too, and the device's API level. */
class DeviceInfo {
    var fetchPurchase: Boolean? = null
    var deviceApiLevel: Int? = null
}
