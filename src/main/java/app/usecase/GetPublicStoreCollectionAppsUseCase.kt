/*
 * Builds a paging flow of a public store collection's apps. Each invoke makes a Pager whose source
 * factory receives the collection id, the value 3 and this use case.
 */
package app.usecase

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import api.PublicStoreApi
import app.paging.PublicStoreRepository
import app.publicsource.PublicStorePagingSourceFactory
import kotlinx.coroutines.flow.Flow

/**
 * Each invoke returns a new flow, and it passes null as the Pager's initial key.
 */
class GetPublicStoreCollectionAppsUseCase(val api: PublicStoreApi, val repository: PublicStoreRepository) {
    /** The apps of collection id, ten to a page. */
    operator fun invoke(id: Int): Flow<PagingData<Any>> =
        Pager(PagingConfig(10), null, PublicStorePagingSourceFactory(id, 3, this)).flow
}
