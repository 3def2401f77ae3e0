/*
 * Ordinal-to-case table for switches over ResponseStatus. Only DEFAULTED_USER gets case 1 and
 * every other slot stays 0, while the NoSuchFieldError catch tolerates a constant missing at run
 * time.
 */
package app.details;

import app.api.ResponseStatus;

public abstract class PaymentStatusMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ResponseStatus.values().length];
        try {
            mapping[ResponseStatus.DEFAULTED_USER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
