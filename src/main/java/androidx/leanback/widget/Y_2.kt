package androidx.leanback.widget

/** The row holder a row presenter's selection hands on (FocusScalePresenter). */
typealias w0_2 = RowPresenter.ViewHolder

/** The same holder, as FocusScalePresenter casts it to reach its header. */
typealias Y_2 = RowPresenter.ViewHolder

/** The holder of the row's header view. */
val Y_2.c
    get() = headerViewHolder
