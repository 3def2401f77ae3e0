/*
 * Pass-code actions with int codes that do not follow declaration order: CREATE_PASS_CODE carries
 * 11 and CHECK_PASS_CODE carries 2, so ordinal and code differ.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

public enum PassCodeAction {
    CREATE_PASS_CODE(11),
    CHECK_PASS_CODE(2);

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final int code;

    PassCodeAction(int code) {
        this.code = code;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getCode() {
        return this.code;
    }
}
