/*
 * Two GETs for the newest store and launcher builds. Both parse into AppDetailsUpdate and differ
 * only in their path.
 */
package api

import app.collections2.AppDetailsUpdate
import retrofit2.Response
import retrofit2.http.GET

/** Accounting backend (base https://api.example/accounting/api/v1/atv/app/): the latest builds of the store and the launcher. */
interface PageFetcher {
    @GET("store/")
    suspend fun getAppUpdate(): Response<AppDetailsUpdate>

    @GET("launcher/")
    suspend fun getLauncherUpdate(): Response<AppDetailsUpdate>
}
