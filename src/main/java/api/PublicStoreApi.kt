/*
 * Retrofit service for the store without a sign-in. It covers search, sub-collections, a
 * collection's ad, app and item rows, list pages, the update check and app details. The collection
 * calls use the same paths as PagingApi2 but carry no options map. The one exception is
 * getPageWithParams, whose QueryMap supplies every query parameter of the details request. These
 * calls answer the same model types as their signed-in counterparts.
 */
package api

import app.ads.model.AdAppCollectionRow
import app.collections2.AppDetails
import app.collections2.FetchUpdateAppCollection
import app.model.AppCollection
import app.model.CollectionItemsRow
import app.model.SubCollectionGroup
import app.search.SearchResult
import purchase.PurchaseQuery
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Store backend v1 for users who are not signed in (base https://store.example/api/v1/). */
interface PublicStoreApi {
    /**
     * Searches the v1 path; StoreApi.searchApps calls the v2 apps/search path with the same q,
     * page and limit and the same SearchResult type.
     */
    @GET("search/")
    suspend fun search(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<SearchResult>

    /**
     * offset and limit are nullable, and Retrofit leaves a null query parameter out of the URL, so
     * offset 20 with limit null sends only offset=20.
     */
    @GET("collections/{id}/sub-collections/")
    suspend fun getKeyRange(
        @Path("id") collectionId: Int,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Response<SubCollectionGroup>

    /** One page of a collection's ad apps (the public store's ad rows). */
    @GET("collections/{id}/ad-apps/")
    suspend fun getAdAppCollection(
        @Path("id") collectionId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<AdAppCollectionRow>

    /** One page of a collection's apps (the public store's app rows). */
    @GET("collections/{id}/apps/")
    suspend fun getAppCollection(
        @Path("id") collectionId: Int,
        @Query("with_apps") withApps: Boolean,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<AppCollection>

    /** One page of a collection's items (the public store's payment rows). */
    @GET("collections/{id}/items/")
    suspend fun getAppCollectionItems(
        @Path("id") collectionId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<CollectionItemsRow>

    /** A page of the public store list with this id (PageLoader's list kind). */
    @GET("lists/{id}/")
    suspend fun getListPage(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<app.paging.ListPage>

    /** The updates for the installed apps that the query lists (the signed-out update check); auto asks for auto updates, source names the request. */
    @POST("updates/")
    suspend fun checkUpdates(
        @Body query: PurchaseQuery,
        @Query("auto") auto: Boolean,
        @Query("source") source: String
    ): Response<FetchUpdateAppCollection>

    /** The details page of the app with this id, asked without a sign-in; params are the request's query parameters. */
    @GET("apps/{id}/details/")
    suspend fun getPageWithParams(
        @Path("id") appId: Int,
        @QueryMap params: Map<String, String>
    ): Response<AppDetails>
}
