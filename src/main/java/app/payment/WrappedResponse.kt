/*
 * Turns the app's UiState into a typed result that the invoice can branch on: loading, a value, no
 * value, or failure.
 */
package app.payment

import app.state.LoadingState
import app.state.SuccessState
import app.state.UiState

/** A request's progress and answer as the invoice observes them; a success without a body is Empty. */
sealed class WrappedResponse<out T> {
    /**
     * One shared instance, since loading carries no data.
     */
    object Loading : WrappedResponse<Nothing>()

    data class Success<out T>(val value: T) : WrappedResponse<T>()

    /**
     * The original state is kept so the caller can tell failure, offline and timeout apart.
     */
    data class Failure(val state: UiState) : WrappedResponse<Nothing>()

    object Empty : WrappedResponse<Nothing>()

    companion object {
        /**
         * Examples: LoadingState gives Loading, and a SuccessState with null data gives Empty. Any
         * other state gives Failure. The cast to T is unchecked, so a wrong type fails only where
         * the value is used.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> of(state: UiState): WrappedResponse<T> = when (state) {
            is LoadingState -> Loading
            is SuccessState -> state.data?.let { Success(it as T) } ?: Empty
            else -> Failure(state)
        }
    }
}
