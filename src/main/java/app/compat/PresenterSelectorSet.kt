/*
 * A leanback PresenterSelector that picks one of three row presenters by asking a ListRow's card
 * adapter which presenter it uses for a null item and reading that CardPresenter's kind.
 */
package app.compat

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.ui.rows.CardPresenter

/**
 * Picks the row presenter of a collection row (CollectionBrowseFragment's rows adapter) by the
 * kind of its cards, as ItemsProcessor builds them: ad rows (CardPresenter 5), payment rows
 * (CardPresenter 4), every other row the app rows' presenter.
 */
class PresenterSelectorSet(
    private val adRows: Presenter,
    private val appRows: Presenter,
    private val paymentRows: Presenter
) : PresenterSelector() {
    override fun getPresenter(item: Any?): Presenter {
        // Anything that is not a ListRow, has no selector, or whose card presenter is not a
        // CardPresenter yields null and falls to the app rows.
        val cards = (item as? ListRow)?.adapter?.presenterSelector?.getPresenter(null) as? CardPresenter
        return when (cards?.kind) {
            5 -> adRows
            4 -> paymentRows
            else -> appRows
        }
    }

    override fun getPresenters(): Array<Presenter> = arrayOf(adRows, appRows, paymentRows)
}
