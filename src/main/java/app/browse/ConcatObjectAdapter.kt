/*
 * Joins several leanback adapters into one read-only list. Positions are mapped through the parts
 * in order, a presenter is found for each item, and a change in any part is passed to this
 * adapter's own observers.
 */
package app.browse

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/**
 * One list over several adapters, in the order given (the invoice's rows, then its voucher row).
 * Each item is shown by the presenter of the adapter that holds it, and any change in a part is
 * passed on as a change of the whole list.
 */
class ConcatObjectAdapter(private val parts: Array<ObjectAdapter>) : ObjectAdapter() {

    init {
        presenterSelector = object : PresenterSelector() {
            // Parts are searched by equality, so an item equal to one in an earlier part takes
            // that part's presenter; the cost grows with the total size.
            override fun getPresenter(item: Any?): Presenter? =
                parts.firstOrNull { part -> (0 until part.size()).any { part.get(it) == item } }
                    ?.getPresenter(item)

            // distinct keeps a presenter shared by several parts only once.
            override fun getPresenters(): Array<Presenter> =
                parts.flatMap { it.presenterSelector.presenters.toList() }.distinct().toTypedArray()
        }
        // Any change in a part, of any kind, is reported as a whole-list change, since the
        // positions of later parts shift.
        val observer = object : DataObserver() {
            override fun onChanged() {
                notifyChanged()
            }
        }
        // One shared observer is registered on every part and is not unregistered here.
        parts.forEach { it.registerObserver(observer) }
    }

    override fun size(): Int = parts.sumOf { it.size() }

    /**
     * Example: parts of sizes 3 and 2, position 4: 4 is not below 3, so the index becomes 1, and
     * the second part returns its item 1.
     */
    override fun get(position: Int): Any? {
        var index = position
        for (part in parts) {
            if (index < part.size()) return part.get(index)
            index -= part.size()
        }
        // Reached only when position is at or past the total size.
        throw IndexOutOfBoundsException("position $position, size ${size()}")
    }
}
