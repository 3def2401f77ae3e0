/*
 * Lets this package refer to the order states by their own names.
 */
package app.purchases

// The invoice's state collector (app.payment.PaymentStateCollector) names the order states here;
// they are the ones the order view model publishes.
typealias SuccessState = app.state.SuccessState
/**
 * Each of these is an alias, not a new type, so `is` checks match the app.state classes.
 */
typealias FailureState = app.state.FailureState
typealias OfflineState = app.state.OfflineState
typealias NetworkErrorState = app.state.NetworkErrorState
typealias TimeoutState = app.state.TimeoutState
