/*
 * Turns a detail row's clicks into calls on its presenter's stored callbacks, chosen by the kind
 * fixed at construction. Any kind other than 0 counts as the row, and a null callback makes the
 * click do nothing.
 */
package app.itemdetails

import android.view.View
import app.ui.ActionItem
import app.ui.rows.MultiTypePresenter

/**
 * Clicks of a detail row (MultiTypePresenter mode 1): kind 0 is the description, kind 1 the whole
 * row. The presenter keeps the focus callback as source and the action callback as listener; the
 * description click reports focus (true) and the row click runs the action callback. Nothing in the
 * tree builds a mode-1 presenter yet, so which value the row click passes is a guess (null: the
 * plain card).
 */
class DetailClickListener(private val presenter: MultiTypePresenter, private val kind: Int) :
    View.OnClickListener {
    /**
     * The presenter's callbacks are stored untyped, so these casts to one-argument callbacks are
     * not checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        if (kind == 0) {
            (presenter.source as UnitCallback<Boolean?>?)?.invoke(true)
        } else {
            (presenter.listener as UnitCallback<ActionItem?>?)?.invoke(null)
        }
    }
}
