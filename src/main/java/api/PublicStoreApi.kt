package api

import app.model.SubCollectionGroup
import app.search.SearchResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Store backend v1 for users who are not signed in (base https://store.example/api/v1/). */
interface PublicStoreApi {
    @GET("search/")
    suspend fun search(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<SearchResult>

    @GET("collections/{id}/sub-collections/")
    suspend fun getKeyRange(
        @Path("id") collectionId: Int,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Response<SubCollectionGroup>
}
