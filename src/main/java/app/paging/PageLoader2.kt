/*
 * Pages through one of three PagingApi lists, chosen once by the constructor's page value, using
 * 1-based page numbers as keys. Each load asks the chosen api method for the requested page with
 * pageSize items, drops entries whose id is null, and returns a Page whose prevKey and nextKey are
 * the neighbouring page numbers. getRefreshKey reads those same keys back from the loaded pages,
 * so both methods rely on keys being plain consecutive page numbers.
 */
package app.paging

import java.io.IOException
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.PagingApi
import retrofit2.HttpException
import app.util.ViewModelDelegates

/**
 * 按 [page] 选择三种列表之一的分页数据源：
 *  - 请求页码取自 `params.key`（缺省为 1），有 count 时 count ≠ 0 且总页数 ≠ 当前页 ⇒ 还有下一页；
 *  - 无 count 时按请求成功且本页非空推断下一页。IO 与 HTTP 错误以 `LoadResult.Error` 返回。
 */
class PageLoader2(
    private val api: PagingApi,
    private val page: Int,
    private val pageSize: Int = 10
) : PagingSource<Int, Any>() {

    /**
     * Secondary constructor fixes page to 1 (suppliers' subscriptions) and uses 20 items per request.
     */
    constructor(api: PagingApi) : this(api, page = 1, pageSize = 20)

    /**
     * Only IOException and HttpException become LoadResult.Error; any other exception from the api
     * call or pageCount propagates out of load.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // page picks the list: 0 loads purchases, 1 loads suppliers' subscriptions, any other value
        // loads transactions.
        return when (page){
            0 -> try {
                val currentPage = params.key ?: 1
                val response = api.getPurchases(currentPage, pageSize)
                // The body can be null, for example on an unsuccessful response, and the safe
                // calls below then yield an empty list.
                val body = response.body()
                // 过滤掉 id 为空的项
                val purchases = body?.purchases?.filter { it.id != null } ?: emptyList()
                // Filtering can leave fewer than pageSize items, or none, but the keys still step
                // by one page: currentPage 3 gives prevKey 2, and currentPage 1 gives null.
                LoadResult.Page(
                    data = purchases,
                    prevKey = if (currentPage > 1) currentPage - 1 else null,
                    nextKey = when {
                        // With a count, paging stops when count is 0 or pageCount(count, pageSize)
                        // equals currentPage, otherwise nextKey is currentPage + 1. Without a body
                        // or count, it continues only if the response succeeded and the filtered
                        // list is non-empty, so a page whose items all had null ids ends paging.
                        body != null && body.count != null ->
                            if (body.count == 0 || ViewModelDelegates.pageCount(body.count, pageSize) == currentPage) null else currentPage + 1
                        else ->
                            if (response.isSuccessful && purchases.isNotEmpty()) currentPage + 1 else null
                    }
                )
            } catch (e: IOException) {
                // The error is handed to the paging library as a load result instead of being
                // thrown.
                LoadResult.Error(e)
            } catch (e: HttpException) {
                LoadResult.Error(e)
            }
            // Suppliers' subscriptions branch; the steps match purchases.
            1 ->try {
                // Same key and nextKey rules as the purchases branch; only the api call and the
                // list field differ.
                val currentPage = params.key ?: 1
                val response = api.getSuppliersSubscriptions(currentPage, pageSize)
                val body = response.body()
                // 过滤掉 id 为空的项
                val orders = body?.suppliersSubscriptions?.filter { it.id != null } ?: emptyList()
                LoadResult.Page(
                    data = orders,
                    prevKey = if (currentPage > 1) currentPage - 1 else null,
                    nextKey = when {
                        // 有 count：总页数 != 当前页 ⇒ 还有下一页
                        body != null && body.count != null ->
                            if (body.count == 0 || ViewModelDelegates.pageCount(body.count, pageSize) == currentPage) null else currentPage + 1
                        // 无 count：请求成功且本页非空 ⇒ 还有下一页
                        else ->
                            if (response.isSuccessful && orders.isNotEmpty()) currentPage + 1 else null
                    }
                )
            } catch (e: IOException) {
                LoadResult.Error(e)
            } catch (e: HttpException) {
                LoadResult.Error(e)
            }
            else -> try {
                // Transactions branch also serves every page value other than 0 and 1.
                val currentPage = params.key ?: 1
                // Every page value other than 0 and 1 reaches this call, which reads the body's
                // reviews list.
                val response = api.getReviews(currentPage, pageSize)
                val body = response.body()
                // 过滤掉 id 为空的项
                val reviews = body?.reviews?.filter { it.id != null } ?: emptyList()
                LoadResult.Page(
                    data = reviews,
                    prevKey = if (currentPage > 1) currentPage - 1 else null,
                    nextKey = when {
                        // 有 count：总页数 != 当前页 ⇒ 还有下一页
                        body != null && body.count != null ->
                            if (body.count == 0 || ViewModelDelegates.pageCount(body.count, pageSize) == currentPage) null else currentPage + 1
                        // 无 count：请求成功且本页非空 ⇒ 还有下一页
                        else ->
                            if (response.isSuccessful && reviews.isNotEmpty()) currentPage + 1 else null
                    }
                )
            } catch (e: IOException) {
                LoadResult.Error(e)
            } catch (e: HttpException) {
                LoadResult.Error(e)
            }
        }


    }

    /** 以锚点最近的页推算刷新页码。 */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = when(page){
        // All three branches compute the same key; the when only mirrors the split by page in
        // load.
        1 -> {
            // Example: the page nearest the anchor has prevKey 2, so refresh restarts at page 3;
            // the first page has a null prevKey and nextKey 2, giving 1. With no anchor or both
            // keys null, null is returned and load treats that as page 1.
            state.anchorPosition?.let { anchor ->
                state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                    ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
            }

        }
        0 -> {
            state.anchorPosition?.let { anchor ->
                state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                    ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
            }

        }
        else -> {
            state.anchorPosition?.let { anchor ->
                state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                    ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
            }

        }

    }


}
