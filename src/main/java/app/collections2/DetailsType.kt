/*
 * Two constants, with ordinal 0 for APP and 1 for CHANNEL.
 */
package app.collections2

/** What the extra details screen shows: an app's or a channel's details (the "type" extra). */
enum class DetailsType {
    APP,
    CHANNEL,
}
