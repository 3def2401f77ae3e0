/*
 * A Java-callable wrapper over Kotlin's enumEntries that turns an enum's values array into an
 * EnumEntries list.
 */
package app.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** An enum's entries list from its values, as the enums' static initialisers build it. */
public final class EnumEntryLists {
    private EnumEntryLists() {
    }

    public static <E extends Enum<E>> EnumEntries<E> of(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }
}
