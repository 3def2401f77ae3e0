/*
 * A plain mutable holder; a new item has no title and is off.
 */
package app.settings

/** A settings card with a switch (CardPresenter kind 10): its title and whether it is on. */
class SwitchItem {
    var titleText: String? = null
    var checked: Boolean = false
}
