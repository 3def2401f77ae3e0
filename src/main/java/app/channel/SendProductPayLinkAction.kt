/*
 * Wraps the recipient in a pay-link call, runs the view model's send use case once, and emits its
 * result to the collector.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.*

class SendProductPayLinkAction(
    private val viewModel: ProductViewModel,
    private val recipient: String
) {

    suspend operator fun invoke(collector: LiveDataScope<Any?>) {
        viewModel.sendProductPayLinkUseCase(SendPayLinkCall(recipient = recipient)).also {
            collector.emit(it)
        }
    }
}
