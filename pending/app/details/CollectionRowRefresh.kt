/*
 * Loads the apps of the collection at position into row. FeatureFlags chooses the path: the store
 * view model with ImageLoader's paging config, or the public view model without one. Either way, a
 * new AppsRow is published to the view model and read back, and its apps go to T_2.g with a load
 * action that drops the shown app.
 */
package app.details

import U5.T_2
import androidx.leanback.widget.Q0_2
import androidx.lifecycle.o0_2
import app.channel.PublicStoreViewModel
import app.channel.StoreViewModel
import app.model.AppsRow
import payment.coroutine.B_2

class CollectionRowRefresh(
    private val position: Int,
    private val owner: AppDetailsFragment2,
    private val row: Q0_2
) {
    suspend operator fun invoke() {
        val flagOn = FeatureFlags.isEnabled()
        if (flagOn) {
            // The cast throws ClassCastException if the lazily held view model is not a
            // StoreViewModel; the else branch casts the same way.
            val viewModel = owner.downloadViewModel.value as StoreViewModel
            val useCase = viewModel.getStoreCollectionAppsUseCase
            val paging = ImageLoader.pagingConfig()
            val flow = GetStoreCollectionAppsUseCase.load(useCase, position, paging)
            val scope = o0_2.g(viewModel)
            val derived = B_2.a(flow, scope)
            val state = AppsRow(position, "", 3, derived)
            viewModel.mutableSelectedApp.i(state)
            // The row is read back and cast to AppsRow, so this fails if the holder contains
            // anything else.
            val current = owner.downloadViewModel.value.selectedApp.h() as AppsRow
            T_2.g(current.apps, RowLoadAction(row, owner))
        } else {
            val viewModel = owner.installViewModel.value as PublicStoreViewModel
            val useCase = viewModel.collectionAppsUseCase
            val flow = GetCollectionAppsUseCase.load(useCase, position)
            val scope = o0_2.g(viewModel)
            val derived = B_2.a(flow, scope)
            val state = AppsRow(position, "", 3, derived)
            viewModel.mutableError.i(state)
            val current = owner.installViewModel.value.error.h() as AppsRow
            T_2.g(current.apps, AppsRowLoadAction(row, owner))
        }
    }
}
