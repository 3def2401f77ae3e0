/*
 * Loads pages of collection apps from a Retrofit API for the Paging library, using integer page
 * numbers as keys. The kind value picks one of three endpoints. Each branch turns the same page
 * number and query map into a page, stamps every item with the collection's name, and works out
 * the neighbouring keys. The next key comes from the response's count when it has one, and
 * otherwise from whether a successful response returned any items. Network and HTTP exceptions
 * become LoadResult.Error, so the pager can retry instead of crashing.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.PagingApi2
import app.viewmodel.ViewModelDelegates
import device.info.PagingConfig
import mapping.toQueryMap
import java.io.IOException
import retrofit2.HttpException

/**
 * Selected by kind: 0 uses getAdAppCollection, 1 uses getAppCollection, and any other value uses
 * getAppCollectionItems.
 */
class ApiPagingSource(
    private val api: PagingApi2,
    private val queryParams: PagingConfig,
    private val pageSize: Int,
    private val kind: Int,
) : PagingSource<Int, Any>() {
    /**
     * Fixed at 10 for every instance; it is sent as a separate argument next to pageSize and is
     * the divisor when the page total is computed from count.
     */
    private val pageLimit = 10

    /**
     * The argument named pageLimit becomes pageSize here, and kind is fixed to 1, so this
     * constructor always reads from getAppCollection.
     */
    constructor(
        api: PagingApi2,
        pageLimit: Int,
        queryParams: PagingConfig
    ) : this(
        queryParams = queryParams,
        api = api,
        pageSize = pageLimit,
        kind = 1,
    )

    /**
     * Picks a page number near the anchor: the page after the closest page's prevKey, or else the
     * page before its nextKey. For example, prevKey 2 gives 3, and with no prevKey, nextKey 4 also
     * gives 3. With no anchor position, null is returned.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }


    /**
     * Only IOException and HttpException are caught in each branch; any other exception thrown by
     * toQueryMap or the API call leaves load uncaught.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> = when (kind){
        0-> {
            try {

                // A null key means the first load, which starts at page 1.
                val pageNum = params.key ?: 1

                pageNum.toString()
                val optionsMap =
                    toQueryMap(queryParams)

                val it = api.getAdAppCollection(
                    pageSize,
                    pageNum ,
                    pageLimit,
                    optionsMap
                )
                val collApps = it.body()?.getAdAppCollection()
                // Null entries and entries without an app are dropped, so every stamped item below
                // has an app.
                val apps = collApps?.getResults()?.filterNotNull()?.filter { it.getApp() != null } ?: emptyList()
                val collName = it.body()?.getName() ?: ""
                // Every app on the page carries the collection's name, or an empty string when the
                // body or name is missing.
                apps.forEach { it.getApp()?.relatedCollectionName = collName }
                // Page 1 has no previous key, so paging never asks for page 0.
                val prevKey = if (pageNum > 1) pageNum - 1 else null
                // Without a total count, keep paging while a successful response still returns items
                val count = collApps?.getCount()
                val nextKey = if (count != null) {
                    // With count 25, paging continues until pageCount(25, 10) equals the current
                    // page. A count of 0 ends paging at once.
                    if (count != 0 && ViewModelDelegates.pageCount(count, pageLimit) != pageNum) {
                        pageNum + 1
                    } else {
                        null
                    }
                } else {
                    // An unsuccessful response still produces an empty Page, not an Error, and
                    // that page ends paging.
                    if (it.raw().isSuccessful) {
                        if (apps.isEmpty()) {
                            null
                        } else {
                            pageNum + 1
                        }
                    } else {
                        null
                    }
                }
                LoadResult.Page(
                    data = apps,
                    prevKey = prevKey,
                    nextKey = nextKey,
                )

            } catch (e: IOException) {
                // The pager reports this as a load error for the requested key.
                LoadResult.Error(e)
            } catch (e: HttpException) {
                LoadResult.Error(e)
            }
        }
        1->{
            try {
                val pageNum = params.key ?: 1
                pageNum.toString()
                val optionsMap =
                    toQueryMap(queryParams)
                // The same page number, limit and query map as the other branches, plus a fixed
                // true flag.
                val it = api.getAppCollection(
                    pageSize,
                    true,
                    pageNum,
                    pageLimit,
                    optionsMap
                )

                // Apps without an id are left out.
                val apps = it.body()?.apps?.apps?.filter { it.id != null } ?: emptyList()
                val collName = it.body()?.name ?: ""
                apps.forEach { it.relatedCollectionName = collName }
                val prevKey = if (pageNum > 1) pageNum - 1 else null
                val count = it.body()?.apps?.count
                val nextKey = if (count != null) {
                    if (count != 0 && ViewModelDelegates.pageCount(count, pageLimit) != pageNum) {
                        pageNum + 1
                    } else {
                        null
                    }
                } else {
                    if (it.raw().isSuccessful) {
                        if (apps.isEmpty()) {
                            null
                        } else {
                            pageNum + 1
                        }
                    } else {
                        null
                    }
                }
                LoadResult.Page(
                    data = apps,
                    prevKey = prevKey,
                    nextKey = nextKey,
                )

            } catch (e: IOException) {
                LoadResult.Error(e)
            } catch (e: HttpException) {
                LoadResult.Error(e)
            }
        }
        else->{
            try {

                val pageNum = params.key ?: 1

                pageNum.toString()
                val optionsMap =
                    toQueryMap(queryParams)

                val it = api.getAppCollectionItems(
                    pageSize,
                    pageNum ,
                    pageLimit,
                    optionsMap
                )
                val collApps = it.body()?.collection
                // Results without an app are dropped before the name is stamped.
                val apps = collApps?.results?.filter { it.app != null } ?: emptyList()
                val collName = it.body()?.name ?: ""
                apps.forEach { it.app?.relatedCollectionName = collName }
                val prevKey = if (pageNum > 1) pageNum - 1 else null
                val count = collApps?.count
                val nextKey = if (count != null) {
                    if (count != 0 && ViewModelDelegates.pageCount(count, pageLimit) != pageNum) {
                        pageNum + 1
                    } else {
                        null
                    }
                } else {
                    if (it.raw().isSuccessful) {
                        if (apps.isEmpty()) {
                            null
                        } else {
                            pageNum + 1
                        }
                    } else {
                        null
                    }
                }
                LoadResult.Page(
                    data = apps,
                    prevKey = prevKey,
                    nextKey = nextKey,
                )

            } catch (e: IOException) {
                LoadResult.Error(e)
            } catch (e: HttpException) {
                LoadResult.Error(e)
            }

        }}
}
