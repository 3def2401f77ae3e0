/*
 * Holds a nullable Float rate, with data-class value equality and copy.
 */
package app.rates

data class OverallRate(val rate: Float?)
