/*
 * Account states, each paired with a fixed numeric code that getStatusCode returns; codes run 1 to
 * 7 in declaration order, so each code equals the ordinal plus one.
 */
package account;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum AccountStatus {
    NA(1),
    ELIGIBLE(2),
    ENABLED(3),
    IN_DEBT(4),
    DEFAULTED(5),
    BLOCKED(6),
    OTP_VERIFIED(7);

    private final int statusCode;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    AccountStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getStatusCode() {
        return statusCode;
    }
}
