/*
 * Retrofit service for phone sign-in and for looking up a calling app's keys. login, otp and
 * verify post a string map body. searchKeys is a GET with four query parameters. Every call
 * returns a Retrofit Response, so a non-2xx status arrives as a Response to inspect rather than as
 * an exception, while a network failure still throws.
 */
package api

import auth.result.LoginResult
import auth.result.VerifyOtpResult
import otp.OtpResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import sso.result.PackageVerification

/** Store backend v1 sign-in (base https://store.example/api/v1/): phone number, one-time code, logout, a calling app's keys. */
interface AuthApi {
    @POST("auth/login/")
    suspend fun loginWithPhoneNumber(@Body body: Map<String, String>): Response<LoginResult>

    @POST("auth/otp/")
    suspend fun requestLoginOtp(@Body body: Map<String, String>): Response<OtpResult>

    @POST("auth/verify/")
    suspend fun verifyLoginOtp(@Body body: Map<String, String>): Response<VerifyOtpResult>

    /**
     * With Response<Unit> only the status matters, and Retrofit discards the body.
     */
    @POST("auth/logout/")
    suspend fun logout(@Body body: Map<String, String>): Response<Unit>

    /** The calling app's keys, looked up by package name and signature (store app present); app.paging.fetchThreeKeys always sends version 2. */
    @GET("sso/keys/")
    suspend fun searchKeys(
        @Query("package_name") packageName: String,
        @Query("signature") signature: String,
        @Query("country_code") countryCode: String,
        @Query("version") version: Int
    ): Response<PackageVerification>
}
