package app.payment2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * There is a single constant, so getEntries() always holds exactly one element.
 */
public enum SimpleResult {
    OK("ok");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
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
