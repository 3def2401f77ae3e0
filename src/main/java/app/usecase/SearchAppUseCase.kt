/*
 * Turns an app name into a paged search flow over StoreApi, ten items to a page.
 */
package app.usecase

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import api.StoreApi
import app.paging.SearchPagingSource
import kotlinx.coroutines.flow.Flow

/** Pages the apps whose name matches the text. */
class SearchAppUseCase(val api: StoreApi) {
    /**
     * The pager calls the lambda for every new source, so each refresh searches again through a
     * fresh SearchPagingSource.
     */
    operator fun invoke(appName: String): Flow<PagingData<Any>> =
        Pager(PagingConfig(10)) { SearchPagingSource(api, appName) }.flow
}
