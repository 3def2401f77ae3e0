/*
 * Holds a VerticalGridPresenter, its view holder and its adapter for a grid hosted outside a grid
 * fragment. configure builds the presenter, the host assigns viewHolder, then bind or bindAdapter
 * wires listeners and data. The selection listener is wrapped so the selected position is tracked.
 */
package app.browse

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter

/**
 * A leanback vertical grid that a screen places in one of its own containers: configure() makes
 * the presenter, the screen creates the view holder from it and adds its view, then bind() binds
 * the adapter and the listeners to it. The payment screens build their card grids with it.
 */
class GridContainer {
    /** numberColumns columns; focusZoomFactor is one of leanback's FocusHighlight.ZOOM_FACTOR_* values. */
    class Config(
        val numberColumns: Int,
        val focusZoomFactor: Int,
        val useFocusDimmer: Boolean,
        val shadowEnabled: Boolean
    )

    /**
     * Each configure call replaces it; listeners set on an older presenter do not carry over until
     * bind runs again.
     */
    var presenter: VerticalGridPresenter? = null
    /**
     * The host assigns it; until then bind and bindAdapter do not bind data to the grid.
     */
    var viewHolder: VerticalGridPresenter.ViewHolder? = null
    /**
     * Only bindAdapter sets it, so a later bind can bind the same data again.
     */
    var adapter: ObjectAdapter? = null
        private set
    /**
     * Read on each selection, not captured, so replacing it after bind takes effect without
     * binding again.
     */
    var selectionListener: OnItemViewSelectedListener? = null
    /**
     * Read on each click, so a listener set after bind still receives clicks.
     */
    var clickListener: OnItemViewClickedListener? = null

    /** The position of the selected item; -1 until one is selected. */
    var selectedPosition: Int = -1
        private set

    fun configure(config: Config) {
        // Zoom factor and dimmer are constructor arguments, so changing them needs a new
        // presenter, that is, another configure.
        presenter = VerticalGridPresenter(config.focusZoomFactor, config.useFocusDimmer).apply {
            numberOfColumns = config.numberColumns
            shadowEnabled = config.shadowEnabled
        }
    }

    fun applyConfig(config: Config) = configure(config)

    /** Binds the adapter (if any) and the listeners to the view holder; run after the view holder is set. */
    fun bind() {
        val presenter = presenter ?: return
        // The wrapper records the grid's position before forwarding, so selectedPosition is
        // already current when selectionListener runs.
        presenter.onItemViewSelectedListener = OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            selectedPosition = viewHolder?.gridView?.selectedPosition ?: -1
            selectionListener?.onItemSelected(itemViewHolder, item, rowViewHolder, row)
        }
        presenter.onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            clickListener?.onItemClicked(itemViewHolder, item, rowViewHolder, row)
        }
        // The listeners are set even without a view holder; only the adapter binding waits for it.
        val viewHolder = viewHolder ?: return
        // With no adapter stored yet, nothing is bound; bindAdapter can bind later.
        adapter?.let { presenter.onBindViewHolder(viewHolder, it) }
    }

    fun update() = bind()

    /** The invoice's names for bind() and the click listener. */
    fun initGridView() = bind()
    /**
     * Another name for clickListener, so both names set the same listener.
     */
    var itemClickListener: OnItemViewClickedListener?
        get() = clickListener
        set(value) { clickListener = value }

    /** The position of the selected item, as the account menu compares it with an entry's code. */
    val selectedCode: Int get() = selectedPosition

    /** Shows adapter's items in the grid. */
    fun bindAdapter(adapter: ObjectAdapter) {
        this.adapter = adapter
        // Without a view holder the adapter is only stored; a later bind binds it.
        val viewHolder = viewHolder ?: return
        presenter?.onBindViewHolder(viewHolder, adapter)
    }
}
