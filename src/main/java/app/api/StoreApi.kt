package app.api

import app.collections2.AppDetails
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** Store backend v1 (base https://store.example/api/v1/) as ContentAction's ad-hoc client calls it. */
interface StoreApi {
    /** One app's details by its id (the endpoint of PagingApi2.getAppDetails) as a Call; the channel home asks for app 18, the launcher. */
    @GET("apps/{id}/details/")
    fun fetchChannels(@Path("id") appId: Int): Call<AppDetails>
}
