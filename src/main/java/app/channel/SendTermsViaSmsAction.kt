/*
 * Runs the view model's terms-SMS use case with an argument-free call object and emits its result
 * to the collector.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.*

class SendTermsViaSmsAction(
    private val viewModel: ProductViewModel
) {

    suspend operator fun invoke(collector: LiveDataScope<Any?>) {
        viewModel.sendTermsViaSmsUseCase(SendTermsViaSmsCall()).also {
            collector.emit(it)
        }
    }
}
