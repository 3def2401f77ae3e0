/*
 * Two calling sources, VOD and OTHER, with no extra data; getEntries returns the list built once
 * at class load.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

public enum CallingSource {
    VOD,
    OTHER;

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
