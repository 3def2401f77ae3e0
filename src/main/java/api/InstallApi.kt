/*
 * Posts install success and failure reports as JSON maps. @JvmSuppressWildcards keeps the Java
 * parameter type Map<String, Object>, without a wildcard on the value type.
 */
package api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Store backend v1 install reports (base https://store.example/api/v1/). */
interface InstallApi {
    @POST("installs/succeeded/")
    suspend fun reportInstallSucceeded(@Body report: Map<String, @JvmSuppressWildcards Any>): Response<Unit>

    @POST("installs/failed/")
    suspend fun reportInstallFailed(@Body report: Map<String, @JvmSuppressWildcards Any>): Response<Unit>
}
