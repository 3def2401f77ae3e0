/*
 * Payment kinds, each with a string from getType. The strings are the constant names in lower
 * case, for example pay_online for PAY_ONLINE and pay_defaulted_debt for PAY_DEFAULTED_DEBT. The
 * entry list is built once at class load.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

public enum PayType {
    PAY_BY_CREDIT("pay_by_credit"),
    PAY_DEBT("pay_debt"),
    PAY_DEFAULTED_DEBT("pay_defaulted_debt"),
    PAY_ONLINE("pay_online");

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final String type;

    PayType(String type) {
        this.type = type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getType() {
        return this.type;
    }
}
