/*
 * Builds a switch table from ErrorCode ordinals to case numbers: NATIONAL_CODE_EXISTS 1,
 * USER_WITH_NATIONAL_CODE_EXISTS 2, SHAHKAR_CONTRADICTION 3, TOO_MANY_REQUESTS 4.
 */
package app.payment.activation;

import app.api.ErrorCode;

/**
 * نگاشت خطاهای ثبت کد ملی برای switch
 */
public abstract class PaymentStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ErrorCode.values().length];
        // Every other code, and any listed constant that is absent at runtime and raises
        // NoSuchFieldError, keeps the default slot value 0.
        try {
            mapping[ErrorCode.NATIONAL_CODE_EXISTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorCode.USER_WITH_NATIONAL_CODE_EXISTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorCode.SHAHKAR_CONTRADICTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorCode.TOO_MANY_REQUESTS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
