package searchbar

/**
 * Receives the queries of [ir.zenvovel.common.tab.CustomSearchBar]; the search bar hands them to
 * its listener, the search tab's fragment.
 */
interface SearchBarListener
