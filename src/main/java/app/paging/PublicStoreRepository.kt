/*
 * Wraps each public store list request in a PageAnswer, which keeps the Retrofit body and turns
 * the answer's success into the hasMore flag a pager reads. A failed answer therefore gives no
 * data and stops paging.
 */
package app.paging

import api.PublicStoreApi
import retrofit2.Response

/** Repository of the store for users who are not signed in. */
class PublicStoreRepository(val pageRepository: PublicStoreApi) {
    /** PageLoader's pages of a collection's apps (kind 1), ad apps (kind 0) and items (kind 2). */
    suspend fun getAppCollection(id: Int, page: Int, limit: Int) = PageAnswer(pageRepository.getAppCollection(id, true, page, limit))

    /**
     * Unlike getAppCollection, this call passes no extra flag.
     */
    suspend fun getAdAppCollection(id: Int, page: Int, limit: Int) = PageAnswer(pageRepository.getAdAppCollection(id, page, limit))

    suspend fun getCollection(id: Int, page: Int, limit: Int) = PageAnswer(pageRepository.getAppCollectionItems(id, page, limit))

    /** PageLoader's other kind: a page of the list with this id (PageLoader tags its items with the page's cursor). */
    suspend fun getListPage(id: Int, page: Int, limit: Int) = PageAnswer(pageRepository.getListPage(id, page, limit))
}

/** One page as PageLoader reads it: the answer's body (null on a failed answer) and whether more may follow. */
class PageAnswer<T>(response: Response<T>) {
    /**
     * Retrofit gives no body for an unsuccessful answer, so data is null then.
     */
    val data: T? = response.body()
    val meta = Meta(response.isSuccessful)

    /** A successful answer may have more pages; a failed one ends paging. */
    class Meta(private val successful: Boolean) {
        // hasMore rests only on success, not on any count or page number, so a successful empty
        // page still reports more.
        fun hasMore() = successful
    }
}

/** A page of a public store list (PublicStoreApi.getListPage). */
class ListPage(val items: List<Item>?, val cursor: String?, val count: Int?) {
    /**
     * tag starts null and is set after construction.
     */
    class Item(val id: Int?) {
        /** The cursor of the page the item came from. */
        var tag: String? = null
    }
}
