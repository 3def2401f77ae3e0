/*
 * Creates the signed-out store rows' paging sources, picking the loader arguments and the use
 * case's repository by kind.
 */
package app.publicsource

import androidx.paging.PagingSource
import app.paging.PageLoader
import app.usecase.GetPublicStoreCollectionAdAppsUseCase
import app.usecase.GetPublicStoreCollectionAppsUseCase
import app.usecase.GetPublicStoreCollectionPaymentAppsUseCase

/**
 * The signed-out store rows' paging sources, PageLoaders over the use case's repository with pages
 * of ten: kind 1 a collection's ad apps (source GetPublicStoreCollectionAdAppsUseCase), kind 2 its
 * items (the payment rows, source GetPublicStoreCollectionPaymentAppsUseCase), any other kind its apps.
 */
class PublicStorePagingSourceFactory(
    private val id: Int,
    private val kind: Int,
    private val source: Any,
) : () -> PagingSource<Int, Any> {
    /**
     * Each call returns a new source, as Paging needs a fresh one after every invalidation.
     */
    override fun invoke(): PagingSource<Int, Any> = when (kind) {
        // source must be the use case that matches kind, or the cast throws ClassCastException.
        1 -> PageLoader(id, 0, (source as GetPublicStoreCollectionAdAppsUseCase).repository)
        // Kinds 1 and 2 pass the id first, and the default branch passes the repository first.
        2 -> PageLoader(id, 2, (source as GetPublicStoreCollectionPaymentAppsUseCase).repository)
        else -> PageLoader((source as GetPublicStoreCollectionAppsUseCase).repository, id, 10)
    }
}
