/*
 * Aliases only: each name is the platform class itself, so values pass between both names without
 * conversion, and all of them need the platform's measurement API.
 */
package app.measurement

/** The platform's requests, under the names MeasurementRepository's calls take them by. */
typealias DeletionRequest = android.adservices.measurement.DeletionRequest
typealias WebSourceParams = android.adservices.measurement.WebSourceRegistrationRequest
typealias WebTriggerRequest = android.adservices.measurement.WebTriggerRegistrationRequest
typealias AppSourceRequest = android.adservices.measurement.SourceRegistrationRequest
