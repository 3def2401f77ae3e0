/*
 * Holds a nullable Int rate that can be reassigned after construction.
 */
package app.rates

data class UserRate(var rate: Int?)
