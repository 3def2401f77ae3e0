/*
 * Picks between two card presenters: ActionItem entries get the action presenter, and every other
 * item gets the app presenter built with appKind.
 */
package placeholder

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.ui.ActionItem
import app.ui.rows.CardPresenter

/**
 * Presenters of an updates tab row: its leading action card (an ActionItem, CardPresenter's action
 * kind: update all / stop all) and the app cards after it (CardPresenter appKind: 6 plain app cards
 * for the available updates, 15 status cards with the progress for the apps being updated).
 */
class PlaceholderPresenter(appKind: Int = 6) : PresenterSelector() {
    /**
     * Kind -1 is CardPresenter's action-card kind.
     */
    private val actionPresenter = CardPresenter(-1)
    private val appPresenter = CardPresenter(appKind)

    override fun getPresenter(item: Any?): Presenter = if (item is ActionItem) actionPresenter else appPresenter

    /**
     * Lists both presenters so that the row knows every view type in advance.
     */
    override fun getPresenters(): Array<Presenter> = arrayOf(actionPresenter, appPresenter)
}
