/*
 * A single-method interface, so a Kotlin lambda can supply the untyped provider.
 */
package paging

/** The provider a provider holder hands to a query (PhoneNumberAction kinds 3, 4 and 9). */
fun interface ProviderWrapper {
    fun get(): Any?
}
