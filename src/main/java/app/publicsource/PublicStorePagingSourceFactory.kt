package app.publicsource

import androidx.paging.PagingSource
import app.paging.PaymentPagingSource
import app.paging.bodyOrThrow
import app.usecase.GetPublicStoreCollectionAdAppsUseCase
import app.usecase.GetPublicStoreCollectionAppsUseCase
import app.usecase.GetPublicStoreCollectionPaymentAppsUseCase

/**
 * The signed-out store rows' paging sources, pages of ten from 1 on: kind 1 a collection's ad apps
 * (source GetPublicStoreCollectionAdAppsUseCase), kind 2 its items (the payment rows, source
 * GetPublicStoreCollectionPaymentAppsUseCase), any other kind its apps. Each app is tagged with the
 * collection's name, as the signed-in rows' ApiPagingSource does.
 */
class PublicStorePagingSourceFactory(
    private val id: Int,
    private val kind: Int,
    private val source: Any,
) : () -> PagingSource<Int, Any> {
    override fun invoke(): PagingSource<Int, Any> = PaymentPagingSource(10) { page, limit ->
        when (kind) {
            1 -> {
                val body = (source as GetPublicStoreCollectionAdAppsUseCase).api.getAdAppCollection(id, page, limit).bodyOrThrow()
                val apps = body.getAdAppCollection()?.getResults()?.filterNotNull()?.filter { it.getApp() != null } ?: emptyList()
                apps.forEach { it.getApp()?.relatedCollectionName = body.getName() ?: "" }
                body.getAdAppCollection()?.getCount() to apps
            }
            2 -> {
                val body = (source as GetPublicStoreCollectionPaymentAppsUseCase).api.getAppCollectionItems(id, page, limit).bodyOrThrow()
                val items = body.collection?.results?.filter { it.app != null } ?: emptyList()
                items.forEach { it.app?.relatedCollectionName = body.name ?: "" }
                body.collection?.count to items
            }
            else -> {
                val body = (source as GetPublicStoreCollectionAppsUseCase).api.getAppCollection(id, true, page, limit).bodyOrThrow()
                val apps = body.apps?.apps?.filter { it.id != null } ?: emptyList()
                apps.forEach { it.relatedCollectionName = body.name ?: "" }
                body.apps?.count to apps
            }
        }
    }
}
