package app.util

object ViewModelDelegates {
    /** Number of pages of pageSize items that count items fill, e.g. 25 items of 10 are 3 pages. */
    fun pageCount(count: Int, pageSize: Int): Int = (count + pageSize - 1) / pageSize
}
