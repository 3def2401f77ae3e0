package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

/**
 * Payment statuses, each with an int status from 1 to 3 and a second int stored as message. The
 * constructor takes status first and message second. The status values match the first three codes
 * of PurchaseStatus.
 */
public enum PaymentStatusMessage {
    FAILED(1, 2131820951),
    PENDING(2, 2131820765),
    SUCCESS(3, 2131821081);

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final int message;
    private final int status;

    PaymentStatusMessage(int status, int message) {
        this.status = status;
        this.message = message;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getMessage() {
        return this.message;
    }

    public final int getStatus() {
        return this.status;
    }
}
