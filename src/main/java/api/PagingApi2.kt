/*
 * Retrofit service of the store backend for signed-in use. It serves paged collection rows of ad
 * apps, apps and items, and sub-collections by offset. It also handles the update check,
 * calling-app verification and single sign-on, reports, feedback, ratings, app details and the
 * device record. The collection calls add a @QueryMap of extra parameters to the id path and the
 * page and limit queries, so one endpoint serves differently filtered rows. storeEntry posts a
 * PurchaseQuery body with auto and source queries. getAppDetailsByPackageName answers the same
 * PackageVerification type as AuthApi.searchKeys.
 */
package api

import app.ads.model.AdAppCollectionRow
import app.collections2.AppDetails
import app.collections2.FetchUpdateAppCollection
import app.model.AppCollection
import app.model.CollectionItemsRow
import app.model.SubCollectionGroup
import app.model.SsoResult
import app.rates.OverallRate
import app.rates.UserRate
import com.google.gson.JsonObject
import device.info.DeviceInfo
import purchase.PurchaseQuery
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import sso.result.PackageVerification

/** Store backend v1 (base https://store.example/api/v1/): one page of a collection's rows. */
interface PagingApi2 {
    /**
     * The options map's entries are added as extra name=value query pairs beside page and limit; a
     * key equal to either of those would send that parameter twice.
     */
    @GET("collections/{id}/ad-apps/")
    suspend fun getAdAppCollection(
        @Path("id") collectionId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @QueryMap options: Map<String, String>
    ): Response<AdAppCollectionRow>

    /**
     * with_apps is sent as the string true or false. getCollectionApps calls this same path
     * without with_apps, page or limit and also parses an AppCollection.
     */
    @GET("collections/{id}/apps/")
    suspend fun getAppCollection(
        @Path("id") collectionId: Int,
        @Query("with_apps") withApps: Boolean,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @QueryMap options: Map<String, String>
    ): Response<AppCollection>

    /** The first page of a collection's apps (the server's page size); options are the request's query parameters. */
    @GET("collections/{id}/apps/")
    suspend fun getCollectionApps(
        @Path("id") collectionId: Int,
        @QueryMap options: Map<String, String>
    ): Response<AppCollection>

    /**
     * Items rows take the same id, page, limit and options as the app rows but parse into
     * CollectionItemsRow.
     */
    @GET("collections/{id}/items/")
    suspend fun getAppCollectionItems(
        @Path("id") collectionId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @QueryMap options: Map<String, String>
    ): Response<CollectionItemsRow>

    /** The sub-collections of a collection, from offset on, at most limit of them; options are the request's query parameters. */
    @GET("collections/{id}/sub-collections/")
    suspend fun getSubCollections(
        @Path("id") collectionId: Int,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @QueryMap options: Map<String, String>
    ): Response<SubCollectionGroup>

    /** The updates for the installed apps that the query lists; overwrite asks for auto updates, key is the request's source. */
    @POST("updates/")
    suspend fun storeEntry(
        @Body entry: PurchaseQuery,
        @Query("auto") overwrite: Boolean,
        @Query("source") key: String
    ): Response<FetchUpdateAppCollection>

    /** A calling app's details, looked up by package name and signature. */
    @GET("apps/{package}/verify/")
    suspend fun getAppDetailsByPackageName(
        @Path("package") packageName: String,
        @Query("signature") signature: String
    ): Response<PackageVerification>

    /** Signs the user in to another app: body package_name, signature, session_key. */
    @POST("sso/confirm/")
    suspend fun confirmSso(@Body body: Map<String, String>): Response<SsoResult>

    /** A user's report about the app with this id: body {"type": report type, "description": text}. */
    @POST("apps/{id}/report/")
    suspend fun submitReport(@Path("id") appId: Int, @Body body: Map<String, @JvmSuppressWildcards Any>): Response<JsonObject>

    /** A user's feedback about the app with this id: body {"type": feedback type, "description": text}. */
    @POST("apps/{id}/feedback/")
    suspend fun submitFeedback(@Path("id") appId: Int, @Body body: Map<String, @JvmSuppressWildcards Any>): Response<JsonObject>

    /** The user's rating (1 to 5) of the app with this id; answers the app's new average. */
    @POST("apps/{id}/rate/")
    suspend fun rateApp(@Path("id") appId: Int, @Body rate: UserRate): Response<OverallRate>

    /** One app's details by its id, with its releases in "Apks". */
    @GET("apps/{id}/details/")
    suspend fun getAppDetails(@Path("id") appId: Int): Response<AppDetails>

    /** This device's details (DeviceInfo as JSON), for the store's records. */
    @POST("devices/")
    suspend fun logDeviceInfo(@Body info: DeviceInfo): Response<JsonObject>
}
