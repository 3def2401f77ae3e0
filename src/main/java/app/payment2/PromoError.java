/*
 * Promo code errors, each pairing an int code with a messageResId int. Codes start at 2 and rise
 * by one in declaration order, so code equals ordinal plus 2; for example EXPIRED, at ordinal 4,
 * has code 6. No constant carries code 1.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

public enum PromoError {
    NOT_VALID(2, 2131821120),
    NOT_STARTED(3, 2131821119),
    USAGE_LIMIT_REACHED(4, 2131821122),
    INACTIVE(5, 2131821117),
    EXPIRED(6, 2131821115),
    JUST_FOR_FIRST_TIME(7, 2131821118),
    HIGHER_THAN_MIN_PRICE(8, 2131821116);

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final int code;
    private final int messageResId;

    PromoError(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getCode() {
        return this.code;
    }

    public final int getMessageResId() {
        return this.messageResId;
    }
}
