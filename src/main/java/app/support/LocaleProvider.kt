/*
 * Both helpers delegate: entriesOf to EnumEntryLists.of, and current to currentSupportedLocale,
 * which reads the default locale anew on each call.
 */
package app.support

/** The current supported locale, as this package names it. */
object LocaleProvider {
    /** An enum's entries list from its values (the enums' static initialisers call this). */
    @JvmStatic
    fun <E : Enum<E>> entriesOf(values: Array<E>): kotlin.enums.EnumEntries<E> = app.common.EnumEntryLists.of(values)

    @JvmStatic
    fun current(): SupportedLocale = currentSupportedLocale()
}
