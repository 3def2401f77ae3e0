/*
 * Builds FetchCountries over the repository from the view model's enableUserPasswordUseCase, wraps
 * it in a flow and emits what a_2.n returns into the LiveData scope.
 */
package app.channel

import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchCountries
import app.paging.PaymentRepository

class LoadCountriesJob(
    private val viewModel: ProductViewModel,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.enableUserPasswordUseCase.repository
        val repo: PaymentRepository = gen
        val paging = FetchCountries(repo)
        // The flow builder only runs FetchCountries once the flow is collected.
        val flow = flow(paging)
        val state = a_2.n(flow, null)
        scope.emit(state)
    }
}
