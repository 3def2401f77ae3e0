package placeholder

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.ui.ActionItem
import app.ui.rows.CardPresenter

/**
 * Presenters of the updates tab's available-updates row: its leading action card (an ActionItem,
 * CardPresenter's action kind) and the app cards after it (CardPresenter kind 6).
 */
class PlaceholderPresenter : PresenterSelector() {
    private val actionPresenter = CardPresenter(-1)
    private val appPresenter = CardPresenter(6)

    override fun getPresenter(item: Any?): Presenter = if (item is ActionItem) actionPresenter else appPresenter

    override fun getPresenters(): Array<Presenter> = arrayOf(actionPresenter, appPresenter)
}
