package rows

// The details screens' rating row (overall and user rating cards): a plain list row, which the
// screens' ListRowPresenter shows.
typealias RatingRow = androidx.leanback.widget.ListRow
