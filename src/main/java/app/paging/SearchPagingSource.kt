/*
 * Pages through one of three search backends for the Paging library, using integer page numbers
 * from 1 as keys and a fixed page size of 10. Each public constructor stores its api as an untyped
 * source and sets the kind tag. load casts the source back by that tag, fetches one page, and
 * turns the Retrofit response into a Page whose keys come from the reported total count.
 * IOException and HttpException thrown during a load become LoadResult.Error, and app-name search
 * also turns a 429 status into an error.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.StoreApi
import api.ChannelsV2Api
import api.PublicStoreApi
import app.channels.ChannelsSearchResult
import app.search.SearchResult
import app.support.ProfileException
import app.util.ViewModelDelegates
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

// kind: 0 = channel search, 1 = search query, 2 = app name search
class SearchPagingSource private constructor(
    private val kind: Int,
    private val source: Any,
    private val query: String,
) : PagingSource<Int, Any>() {

    constructor(source: ChannelsV2Api, query: String) : this(0, source, query)
    constructor(source: PublicStoreApi, searchQuery: String) : this(1, source, searchQuery)
    constructor(source: StoreApi, appName: String) : this(2, source, appName)

    private val pageSize = 10

    /**
     * Recovers the key of the page nearest the anchor: prevKey + 1, or nextKey - 1 when that page
     * is page 1. A null result makes load start again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(position)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // A null key, as on the first load, means page 1.
        val page = params.key ?: 1

        return try {
            if (kind == 2) {
                loadApps(page)
            } else {
                val response = when (kind) {
                    0 -> (source as ChannelsV2Api).searchChannels(query, page, pageSize)
                    1 -> (source as PublicStoreApi).search(query, page, pageSize)
                    else -> throw IllegalStateException("Unexpected kind: $kind")
                }
                swapLast(response, page)
            }
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    private suspend fun loadApps(page: Int): LoadResult<Int, Any> {
        return try {
            val response = (source as StoreApi).searchApps(query, page, pageSize)
            // A 429 becomes an error result through the catch below, instead of being read as a
            // page.
            if (response.code() == 429) throw ProfileException("Rate limit exceeded", null)
            swapLast(response, page)
        } catch (e: ProfileException) {
            LoadResult.Error(e)
        }
    }

    private fun swapLast(response: Response<*>, page: Int): LoadResult<Int, Any> {
        // Kinds 1 and 2 share the SearchResult parsing.
        if (kind == 0) return toChannelPage(response, page)
        return toAppPage(response, page)
    }

    private fun toChannelPage(response: Response<*>, page: Int): LoadResult<Int, Any> {
        val body = response.body() as ChannelsSearchResult?
        val results = body?.results?.map { it } ?: emptyList()
        val prevKey = if (page > 1) page - 1 else null
        val count = body?.count
        val nextKey = when {
            count != null -> {
                // nextKey is null when count is 0 or this page equals pageCount(count, 10). For
                // example, if pageCount(25, 10) returns 3, page 2 gets nextKey 3 and page 3 gets
                // null.
                if (count == 0 || ViewModelDelegates.pageCount(count, pageSize) == page) null else page + 1
            }
            // Without a count, paging goes on only while a successful response returns items.
            response.isSuccessful && results.isNotEmpty() -> page + 1
            else -> null
        }
        return LoadResult.Page(results, prevKey, nextKey)
    }

    private fun toAppPage(response: Response<*>, page: Int): LoadResult<Int, Any> {
        // Results with a null id are dropped, so a page can hold fewer than 10 items while nextKey
        // still follows the count.
        val body = response.body() as SearchResult?
        val results = body?.results?.filter { it.id != null } ?: emptyList()
        val prevKey = if (page > 1) page - 1 else null
        val nextKey = when {
            // A non-null body decides nextKey by its count alone.
            body != null -> {
                val count = body.count
                if (count == 0 || ViewModelDelegates.pageCount(count, pageSize) == page) null else page + 1
            }
            response.isSuccessful && results.isNotEmpty() -> page + 1
            else -> null
        }
        return LoadResult.Page(results, prevKey, nextKey)
    }
}
