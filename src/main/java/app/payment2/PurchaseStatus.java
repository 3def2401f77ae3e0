/*
 * Purchase outcomes with int status codes that rise by one in declaration order, so status is
 * ordinal plus 1. FAILED, PENDING and SUCCESS share codes 1 to 3 with PaymentStatusMessage.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

public enum PurchaseStatus {
    FAILED(1),
    PENDING(2),
    SUCCESS(3),
    CANCELED(4),
    ALREADY_SUCCESS(5);

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final int status;

    PurchaseStatus(int status) {
        this.status = status;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getStatus() {
        return this.status;
    }
}
