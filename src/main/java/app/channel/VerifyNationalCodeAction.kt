/*
 * Passes one national code to the view model's Shahkar verification use case and emits its result
 * to the collector.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.*

class VerifyNationalCodeAction(
    private val viewModel: ProductViewModel,
    private val nationalCode: String
) {

    suspend operator fun invoke(collector: LiveDataScope<Any?>) {
        viewModel.verifyNationalCodeWithShahkarUseCase(VerifyNationalCodeCall(nationalCode)).also {
            collector.emit(it)
        }
    }
}
