package app.tabs

/** What a posted SearchBarRunnable acts on: target is the search bar (CustomSearchBar). */
class CheckoutArgs(@JvmField val target: Any)
