package api

import app.collections2.FetchUpdateAppCollection
import purchase.PurchaseQuery
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Store backend v1, install side: install reports and updates (base https://store.example/api/v1/). */
interface InstallApi {
    @POST("installs/succeeded/")
    suspend fun reportInstallSucceeded(@Body report: Map<String, @JvmSuppressWildcards Any>): Response<Unit>

    @POST("installs/failed/")
    suspend fun reportInstallFailed(@Body report: Map<String, @JvmSuppressWildcards Any>): Response<Unit>

    /** The updates for the installed apps that the query lists, by the request's source. */
    @POST("updates/")
    suspend fun storeEntry(
        @Body entry: PurchaseQuery,
        @Query("auto") overwrite: Boolean,
        @Query("source") key: String
    ): Response<FetchUpdateAppCollection>
}
