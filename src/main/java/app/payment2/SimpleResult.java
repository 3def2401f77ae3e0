/*
 * Result enum with the single constant OK, whose getMessage returns ok; getEntries returns the
 * one-element list built from values() at class load.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

public enum SimpleResult {
    OK("ok");

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final String message;

    SimpleResult(String message) {
        this.message = message;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getMessage() {
        return this.message;
    }
}
