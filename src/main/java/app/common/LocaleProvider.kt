/*
 * Static forwarders: entriesOf hands an enum values array to EnumEntryLists.of, and wrapFactory
 * hands a fragment and delegate to CommonHelpers.fragmentFactory, so each behaves exactly as its
 * target does.
 */
package app.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The injected fragments' view-model factory, as this package names it (see CommonHelpers). */
object LocaleProvider {
    /** An enum's entries list from its values (the enums' static initialisers call this). */
    @JvmStatic
    fun <E : Enum<E>> entriesOf(values: Array<E>): kotlin.enums.EnumEntries<E> = app.common.EnumEntryLists.of(values)

    @JvmStatic
    fun wrapFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        CommonHelpers.fragmentFactory(fragment, delegate)
}
