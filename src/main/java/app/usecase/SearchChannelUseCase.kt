/*
 * Turns a query into a paged channel search over ChannelsV2Api, ten items to a page.
 */
package app.usecase

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import api.ChannelsV2Api
import app.paging.SearchPagingSource
import kotlinx.coroutines.flow.Flow

/** Pages the channels that match the text. */
class SearchChannelUseCase(val api: ChannelsV2Api) {
    /**
     * The Pager calls the factory lambda again after each invalidation, so a refresh never reuses
     * an earlier SearchPagingSource.
     */
    operator fun invoke(query: String): Flow<PagingData<Any>> =
        Pager(PagingConfig(10)) { SearchPagingSource(api, query) }.flow
}
