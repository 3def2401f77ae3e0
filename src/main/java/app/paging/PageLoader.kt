/*
 * Feeds app lists from a PublicStoreRepository into Paging 3, with kind choosing one of four
 * endpoints. Every branch uses one-based page numbers as keys and drops entries that lack an id or
 * app. Each kept item is stamped with the collection name or the response cursor. The next key
 * comes from the reported total count when there is one, otherwise from the hasMore flag plus a
 * non-empty page. Network and HTTP failures become error results that Paging can show or retry.
 */
package app.paging

import app.paging.PageRepository
import app.paging.PublicStoreRepository
import retrofit2.HttpException as ApiException
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util.ViewModelDelegates.pageCount
import java.io.IOException

/**
 * service is typed Any, but every branch casts it to PublicStoreRepository; kind 1 selects app
 * collections, 2 collections, 0 ad app collections, and any other value the list endpoint.
 */
class PageLoader(
    private val sourceId: Int,
    private val kind: Int,
    private val service: Any,
    private val pageSize: Int = 10,
): PagingSource<Int, Any>() {

    /**
     * Builds a loader fixed to kind 1, the app collection endpoint.
     */
    constructor(service: PublicStoreRepository, sourceId: Int, pageSize: Int): this(sourceId, 1, service, pageSize)


    /**
     * Resumes from the page nearest the anchor: a closest page with prevKey 2 gives 3, and the
     * first page (prevKey null, nextKey 2) gives 1; no anchor gives null, so loading starts from
     * the initial key.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        val anchor = state.anchorPosition ?: return null
        return state.closestPageToPosition(anchor)?.prevKey?.plus(1)
            ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            when (kind) {
                1 -> {
                    // A null key on the first load starts at page 1, which is why page 1 gets no
                    // prevKey below.
                    val page = params.key ?: 1

                    val response = (service as PublicStoreRepository).getAppCollection(sourceId, page, pageSize)
                    val body = response.data

                    // A missing body or list yields an empty page rather than an error.
                    val data = body?.apps?.apps?.filter { it.id != null } ?: emptyList()
                    data.forEach { it.relatedCollectionName = body?.name ?: "" }
                    val prevKey = if (page > 1) page - 1 else null

                    // with a known total count, stop after the last page; otherwise follow the response's flag
                    val nextKey = if (body != null && body.apps?.count != null) {
                        // A count of 0 ends paging at once; otherwise, if pageCount returns 3 for
                        // this count and size, page 2 gets nextKey 3 and page 3 gets null.
                        if (body.apps.count != 0 && pageCount(
                                body.apps.count,
                                pageSize
                            ) != page
                        ) page + 1 else null
                    }
                    else if (response.meta.hasMore() && data.isNotEmpty()) {
                        // Without a count, an empty page ends paging even when hasMore is true.
                        page + 1
                    } else null

                    // item counts before and after this page are unknown
                    LoadResult.Page(data, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
                }
                // Same paging rules as kind 1, but entries are kept only when they wrap an app,
                // and the name is set on that nested app.
                2 -> {
                    val page = params.key ?: 1

                    val response = (service as PublicStoreRepository).getCollection(sourceId, page, pageSize)
                    val body = response.data

                    val data = body?.collection?.results?.filter { it.app != null } ?: emptyList()
                    data.forEach { it.app?.relatedCollectionName = body?.name ?: "" }
                    val prevKey = if (page > 1) page - 1 else null
                    val nextKey = if (body != null && body.collection?.count != null) {
                        if (body.collection.count != 0 && pageCount(
                                body.collection.count,
                                pageSize
                            ) != page
                        ) page + 1 else null
                    }
                    else if (response.meta.hasMore() && data.isNotEmpty()) {
                        page + 1
                    }
                    else null
                    LoadResult.Page(data, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
                }
                0 -> {
                    val page = params.key ?: 1

                    val response = (service as PublicStoreRepository).getAdAppCollection(sourceId, page, pageSize)
                    val body = response.data

                    // Null entries in the ad results are dropped before the app check.
                    val data = body?.getAdAppCollection()?.getResults()?.filterNotNull()?.filter { it.getApp() != null } ?: emptyList()
                    data.forEach { it.getApp()?.relatedCollectionName = body?.getName() ?: "" }
                    val prevKey = if (page > 1) page - 1 else null
                    // The count is read into a local so the same value feeds both the null check
                    // and the pageCount test.
                    val count = body?.getAdAppCollection()?.getCount()
                    val nextKey = if (body != null && count != null) {
                        if (count != 0 && pageCount(
                                count,
                                pageSize
                            ) != page
                        ) page + 1 else null
                    }
                    else if (response.meta.hasMore() && data.isNotEmpty()) {
                        page + 1
                    }
                    else null
                    LoadResult.Page(data, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
                }
                else -> {
                    val page = params.key ?: 1

                    val response = (service as PublicStoreRepository).getListPage(sourceId, page, limit = pageSize)
                    val body = response.data
                    val data = body?.items?.filter { it.id != null }  ?: emptyList()
                    // tag every item with the cursor of the page it came from
                    data.forEach { it.tag = body?.cursor }

                    val prevKey = if (page > 1) page - 1 else null

                    val nextKey = if (body != null && body.count != null) {
                        if (body.count != 0 && pageCount(
                                body.count,
                                pageSize
                            ) != page
                        ) page + 1 else null
                    }
                    else  if (response.meta.hasMore() && data.isNotEmpty()){
                        page + 1
                    }
                    else null

                    LoadResult.Page(data, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
                }
            }

        } catch (e: IOException) {
            // Only IOException and retrofit HttpException become error results; any other
            // exception propagates out of load.
            LoadResult.Error(e)
        } catch (e: ApiException) {
            LoadResult.Error(e)
        }
    }
}
