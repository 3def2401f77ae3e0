/*
 * Implementers only expose the requesting fragment, and the property may be null.
 */
package searchbar

/**
 * Asks for the microphone permission on behalf of [ir.zenvovel.common.tab.CustomSearchBar];
 * [target] is the fragment that requests it.
 */
interface SearchBarPermissionListener {
    val target: Any?
}
