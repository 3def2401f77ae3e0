/*
 * Settlement outcomes carrying the string returned by getMessage: settle for OK and
 * payment_failure for FAILURE. The entry list is built once at class load.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

public enum SettleResult {
    OK("settle"),
    FAILURE("payment_failure");

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final String message;

    SettleResult(String message) {
        this.message = message;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getMessage() {
        return this.message;
    }
}
