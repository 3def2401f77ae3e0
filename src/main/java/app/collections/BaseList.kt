package app.collections

/** The read-only list whose iterator ViewChildrenIterator's last mode is. */
typealias BaseList<E> = kotlin.collections.AbstractList<E>
