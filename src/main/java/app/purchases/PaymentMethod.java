/*
 * Fixed set of three payment options, each holding a numeric code from 1 to 3 and a second integer
 * kept as methodStatus.
 */
package app.purchases;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PaymentMethod {
    PSP(1, 2131821015),
    ONLINE_PAY(2, 2131820954),
    CREDIT(3, 2131820703);

    private static final EnumEntries ENTRIES;
    private final Integer methodCode;
    private final Integer methodStatus;

    static {
        // Built once from values(), so it lists the constants in declaration order: PSP,
        // ONLINE_PAY, CREDIT.
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    private PaymentMethod(Integer num, Integer num2) {
        this.methodCode = num;
        this.methodStatus = num2;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final Integer getMethodCode() {
        return this.methodCode;
    }

    public final Integer getMethodStatus() {
        return this.methodStatus;
    }
}
