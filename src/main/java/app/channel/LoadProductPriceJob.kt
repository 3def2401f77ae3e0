/*
 * Fetches through FetchProductPrice, using the repository from the view model's payByCreditUseCase
 * plus a token and an env that are passed through unchanged. It emits what a_2.n returns into the
 * LiveData scope.
 */
package app.channel

import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchProductPrice
import app.paging.PaymentRepository

class LoadProductPriceJob(
    private val viewModel: ProductViewModel,
    private val token: String?,
    private val env: String?,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.payByCreditUseCase.repository
        val repo: PaymentRepository = gen
        // token and env may be null and are forwarded as they are.
        val paging = FetchProductPrice(repo, token, env)
        val flow = flow(paging)
        val state = a_2.n(flow, null)
        scope.emit(state)
    }
}
