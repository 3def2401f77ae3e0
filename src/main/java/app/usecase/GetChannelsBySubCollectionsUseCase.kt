/*
 * Builds a Pager whose PagingSource fetches one page of a sub-collection's channels per load from
 * ChannelsV2Api. Paging makes a new source from the factory whenever the data is invalidated, and
 * only I/O and HTTP failures become load errors.
 */
package app.usecase

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ChannelsV2Api
import app.channel.PaymentChannel
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

/** Pages the channels of one sub-collection, 10 a page, from page 1. */
class GetChannelsBySubCollectionsUseCase(val api: ChannelsV2Api) {
    operator fun invoke(subCollectionId: Int): Flow<PagingData<PaymentChannel>> =
        Pager(PagingConfig(PAGE_SIZE)) { ChannelsPagingSource(api, subCollectionId) }.flow

    private class ChannelsPagingSource(
        private val api: ChannelsV2Api,
        private val subCollectionId: Int
    ) : PagingSource<Int, PaymentChannel>() {
        override fun getRefreshKey(state: PagingState<Int, PaymentChannel>): Int? =
            state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PaymentChannel> = try {
            val page = params.key ?: 1
            val response = api.getChannelsBySubCollection(subCollectionId, page, PAGE_SIZE)
            // A non-2xx answer becomes an HttpException, so the catch below returns it as
            // LoadResult.Error.
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body()
            val channels = body?.results ?: emptyList()
            val count = body?.count ?: 0
            // With a count of 25, page 2 ends at item 20, which is below 25, so nextKey is 3; page
            // 3 reaches 30, so it is the last. A null body counts as an empty last page.
            LoadResult.Page(
                data = channels,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (page * PAGE_SIZE < count) page + 1 else null
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
