/*
 * Retrofit calls for browsing channels by sub-collection and for searching them. Both are paged
 * with page and limit query parameters.
 */
package api

import app.channel.PaymentChannelPage
import app.channels.ChannelsSearchResult
import app.home.ItemListResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Channels backend v2 (base https://channels.example/api/v2/atv/): sub-collections and their channels. */
interface ChannelsV2Api {
    @GET("sub-collections/")
    suspend fun getChannelsSubCollections(): Response<ItemListResult>

    /**
     * Retrofit writes each Int query as its decimal string, so page 2 with limit 20 sends
     * page=2&limit=20.
     */
    @GET("sub-collections/{id}/channels/")
    suspend fun getChannelsBySubCollection(
        @Path("id") subCollectionId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<PaymentChannelPage>

    @GET("channels/search/")
    suspend fun searchChannels(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<ChannelsSearchResult>
}
