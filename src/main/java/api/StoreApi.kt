/*
 * One Retrofit GET that searches apps by the q query, returning one page of at most limit results.
 */
package api

import app.search.SearchResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** Store backend v2 (base https://store.example/api/v2/). */
interface StoreApi {
    @GET("apps/search/")
    suspend fun searchApps(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<SearchResult>
}
