/*
 * Fetches through FetchStore, using the repository from the view model's
 * provideProductToSupplierUseCase and a slug. It emits the value a_2.n returns into the LiveData
 * scope.
 */
package app.channel

import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchStore
import app.paging.PaymentRepository

class LoadStoreJob(
    private val viewModel: ProductViewModel,
    private val slug: String?,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.provideProductToSupplierUseCase.repository
        val repo: PaymentRepository = gen
        // slug is nullable and is passed to FetchStore without checks.
        val paging = FetchStore(repo, slug)
        val flow = flow(paging)
        val state = a_2.n(flow, null)
        scope.emit(state)
    }
}
