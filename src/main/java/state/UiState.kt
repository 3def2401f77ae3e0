/*
 * Aliases only: each short name is the same app.state class, so instances and type checks mix
 * freely across packages.
 */
package state

// The screens' result family is app.state.UiState; this package imports it under its own name.
typealias UiState = app.state.UiState
typealias SuccessState = app.state.SuccessState
typealias FailureState = app.state.FailureState
typealias NetworkErrorState = app.state.NetworkErrorState
typealias TimeoutState = app.state.TimeoutState
typealias OfflineState = app.state.OfflineState
typealias LoadingState = app.state.LoadingState
