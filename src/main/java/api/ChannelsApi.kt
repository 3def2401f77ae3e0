/*
 * Retrofit calls for one channel, identified by the id in the path: its details, reading and
 * posting its overall rate, a report with a reason id, and the list of report reasons.
 */
package api

import app.home.ItemListResult
import app.rates.OverallRate
import app.rates.UserRate
import com.google.gson.JsonObject
import ir.zenvovel.store.model.channel.details.ChannelDetails
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Channels backend v1 (base https://channels.example/api/v1/atv/): one channel's details, rates and reports. */
interface ChannelsApi {
    @GET("channels/{id}/")
    suspend fun getChannelDetails(@Path("id") channelId: Int): Response<ChannelDetails>

    @GET("channels/{id}/rate/")
    suspend fun getChannelRate(@Path("id") channelId: Int): Response<OverallRate>

    /**
     * Posts the user's rate as the body and answers with the channel's overall rate, the same type
     * the GET on this path returns.
     */
    @POST("channels/{id}/rate/")
    suspend fun rateChannel(@Path("id") channelId: Int, @Body rate: UserRate): Response<OverallRate>

    /**
     * The reason id is a second path segment, so this POST carries no body.
     */
    @POST("channels/{id}/report/{reason}/")
    suspend fun reportChannel(@Path("id") channelId: Int, @Path("reason") reasonId: Int): Response<JsonObject>

    @GET("report-reasons/")
    suspend fun getChannelReportReasons(): Response<List<ItemListResult.Item>>
}
