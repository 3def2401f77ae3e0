/*
 * Order outcomes with int result codes, 1 for SUCCESSFUL_ORDER and 2 for ORDINARY_ORDER. The entry
 * list is built once from values() at class load.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

public enum OrderResult {
    SUCCESSFUL_ORDER(1),
    ORDINARY_ORDER(2);

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final int result;

    OrderResult(int result) {
        this.result = result;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getResult() {
        return this.result;
    }
}
