/*
 * Retrofit service of the payment backend. It covers paged purchases, products, subscriptions and
 * transactions; creating an order and paying, linking or settling it; vouchers; terms; and the
 * user's profile, credit, national code, one-time code and passcode. The paged calls all take page
 * and limit queries. The writes post a map body whose values may be null, and
 * @JvmSuppressWildcards keeps its Java type Map<String, Object>. Every call returns a Retrofit
 * Response, so callers check the status and read the body themselves.
 */
package api

import account.Products
import account.PaymentProductOrder
import app.payment2.Terms
import app.purchases.Purchases
import app.response.StatusResponse
import app.subscription.SuppliersSubscriptions
import app.transactions.Transactions
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Payment backend (base https://pay.example/api/atv/v1/). */
interface PagingApi {
    @GET("purchases/")
    suspend fun getPurchases(@Query("page") page: Int, @Query("limit") limit: Int): Response<Purchases>

    /**
     * Both product lists answer the same Products page; this one identifies the user by id, while
     * getOffSessionProducts uses a phone number.
     */
    @GET("products/")
    suspend fun getProducts(
        @Query("package_name") packageName: String,
        @Query("user_id") userId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<Products>

    @GET("products/off-session/")
    suspend fun getOffSessionProducts(
        @Query("package_name") packageName: String,
        @Query("phone_number") phoneNumber: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<Products>

    /**
     * Both package lookups send the package name as a query parameter, not a path segment.
     */
    @GET("products/details/")
    suspend fun getProductDetails(@Query("package_name") packageName: String): Response<account.ProductDetails>

    @GET("products/status/")
    suspend fun getProductStatus(@Query("package_name") packageName: String): Response<account.ProductStatus>

    @GET("suppliers/subscriptions/")
    suspend fun getSuppliersSubscriptions(@Query("page") page: Int, @Query("limit") limit: Int): Response<SuppliersSubscriptions>

    /** One page of the user's transactions (PageLoader2 names it getReviews). */
    @GET("transactions/")
    suspend fun getReviews(@Query("page") page: Int, @Query("limit") limit: Int): Response<Transactions>

    /** kind: "" (plain order), "pricing" (with the price given), "gateway" or "off-session". */
    @POST("orders/")
    suspend fun createOrder(@Query("kind") kind: String, @Body order: Map<String, @JvmSuppressWildcards Any?>): Response<PaymentProductOrder>

    /**
     * The values are Any?, so a null entry reaches the converter, and the converter's settings
     * decide whether it is written as JSON null or left out.
     */
    @POST("orders/pay-link/")
    suspend fun sendPayLink(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<JsonObject>

    @POST("orders/pay-by-credit/")
    suspend fun payByCredit(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<JsonObject>

    @POST("orders/settle/")
    suspend fun settleOrder(): Response<JsonObject>

    @POST("orders/provide/")
    suspend fun provideProductToSupplier(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<JsonObject>

    /**
     * Answers an OrderInfo, which carries a VoucherCodeStatus, whereas revokeVoucherCode answers a
     * plain JsonObject.
     */
    @POST("vouchers/validate/")
    suspend fun validateVoucherCode(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<account.OrderInfo>

    @POST("vouchers/revoke/")
    suspend fun revokeVoucherCode(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<JsonObject>

    @GET("terms/")
    suspend fun getTerms(): Response<Terms>

    /**
     * Like sendTermsViaSms, this posts no body and answers a StatusResponse.
     */
    @POST("terms/accept/")
    suspend fun acceptTerms(): Response<StatusResponse>

    @POST("terms/sms/")
    suspend fun sendTermsViaSms(): Response<StatusResponse>

    @GET("guide/")
    suspend fun getPaymentGuide(): Response<app.guide.ProgressData>

    @GET("user/")
    suspend fun getUserInfo(): Response<app.payment2.UserInfo>

    @GET("user/credit/")
    suspend fun getUserCreditInfo(): Response<app.credit.CreditStatus>

    @POST("user/national-code/")
    suspend fun verifyNationalCode(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<JsonObject>

    @POST("user/otp/")
    suspend fun requestOtp(): Response<StatusResponse>

    /**
     * Unlike requestOtp, verifying posts a map body and answers an OtpVerifyResponse.
     */
    @POST("user/otp/verify/")
    suspend fun verifyOtp(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<app.otp.OtpVerifyResponse>

    @POST("user/password/")
    suspend fun enableUserPassword(): Response<JsonObject>

    /**
     * Posts a map body, while enableUserPassword posts none.
     */
    @POST("user/passcode/")
    suspend fun setPasscodeEnabled(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<JsonObject>
}
