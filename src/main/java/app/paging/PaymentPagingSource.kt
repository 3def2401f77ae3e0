/*
 * Loads 1-based pages through a supplied suspend function and turns the total count into Paging
 * keys. bodyOrThrow turns a missing body into the HttpException that load reports as an error.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util.ViewModelDelegates
import java.io.IOException
import retrofit2.HttpException

/**
 * One of the payment backend's paged lists; load fetches a 1-based page and gives the list's total
 * count and the page's items.
 */
class PaymentPagingSource(
    private val pageSize: Int = 10,
    private val load: suspend (page: Int, limit: Int) -> Pair<Int?, List<Any>>
) : PagingSource<Int, Any>() {

    /**
     * A refresh restarts at the page around the anchor: the previous key plus one, or the next key
     * minus one when there is no previous page.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = state.anchorPosition?.let {
        state.closestPageToPosition(it)?.prevKey?.plus(1) ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // The first load has no key, so it starts at page 1.
        val page = params.key ?: 1
        return try {
            val (count, items) = load(page, pageSize)
            // Paging stops when the count is null or 0, or when pageCount for this page size is at
            // most the current page.
            val last = count == null || count == 0 || ViewModelDelegates.pageCount(count, pageSize) <= page
            LoadResult.Page(items, if (page > 1) page - 1 else null, if (last) null else page + 1)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }
}

/** The body of a successful answer; any other answer fails the page load. */
fun <T> retrofit2.Response<T>.bodyOrThrow(): T = body() ?: throw HttpException(this)
