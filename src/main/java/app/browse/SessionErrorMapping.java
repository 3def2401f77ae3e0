/*
 * Maps ErrorType ordinals to switch case numbers: NO_VALID_SESSION_KEY to 1, DEFAULTED_USER to 2,
 * and all others to 0. A constant absent at run time is skipped.
 */
package app.browse;

import errors.ErrorType;

/**
 * Switch table over {@link ErrorType} values.
 */
public abstract class SessionErrorMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ErrorType.values().length];
        try {
            mapping[ErrorType.NO_VALID_SESSION_KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorType.DEFAULTED_USER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }

}
