package app.itemdetails

/** A callback that takes one value and returns nothing (MultiTypePresenter's detail-row callbacks). */
typealias UnitCallback<T> = (T) -> Unit
