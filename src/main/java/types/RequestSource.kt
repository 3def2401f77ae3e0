/*
 * Send value, the lowercase wire string, never the constant's uppercase name.
 */
package types

/** Where a request comes from, sent to the backend as value. */
enum class RequestSource(val value: String) {
    AUTO_UPDATE("auto_update"),
    INSTANT_INSTALL("instant_install"),
    UPDATE("update")
}
