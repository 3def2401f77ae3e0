package app.login

/** The store profile's support entry (ContactFragment: the store guide and support page). */
typealias LoginFragment = ContactFragment
