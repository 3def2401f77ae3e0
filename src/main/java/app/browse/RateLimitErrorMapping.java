/*
 * Maps each ErrorType ordinal to a switch case number: TOO_MANY_REQUESTS gets 1 and all other
 * constants stay 0.
 */
package app.browse;

import errors.ErrorType;

/**
 * Switch table over {@link ErrorType} values.
 */
public abstract class RateLimitErrorMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ErrorType.values().length];
        try {
            mapping[ErrorType.TOO_MANY_REQUESTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }

}
