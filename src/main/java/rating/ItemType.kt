/*
 * The two kinds of item a rating can target, carrying no extra data.
 */
package rating

/** The kind of item a rating is for: an app of the store or a channel. */
enum class ItemType {
    APP,
    CHANNEL,
}
