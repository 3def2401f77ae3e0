package api

import app.purchases.Purchases
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** Payment backend (base https://pay.example/api/atv/v1/). */
interface PagingApi {
    @GET("purchases/")
    suspend fun getPurchases(@Query("page") page: Int, @Query("limit") limit: Int): Response<Purchases>
}
