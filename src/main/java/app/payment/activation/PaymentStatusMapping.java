package app.payment.activation;

import registration.RegistrationError;

/**
 * نگاشت خطاهای ثبت کد ملی برای switch
 */
public abstract class PaymentStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the current enum, so unlisted constants keep case 0; a constant missing at run
        // time is skipped by its catch.
        int[] mapping = new int[RegistrationError.values().length];
        try {
            // Case numbers do not depend on declaration order, because ordinal() is read at class
            // init.
            mapping[RegistrationError.NATIONAL_CODE_EXISTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RegistrationError.USER_WITH_NATIONAL_CODE_EXISTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RegistrationError.SHAHKAR_CONTRADICTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RegistrationError.TOO_MANY_REQUESTS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
