/*
 * Mirrors three ErrorCode constants as static fields and forwards values(), keeping no state of
 * its own.
 */
package errors;

import app.api.ErrorCode;

/**
 * The name SessionErrorMapping and RateLimitErrorMapping give the enum their `when` switches on,
 * app.api.ErrorCode: its values and the constants they map.
 */
public final class ErrorType {
    public static final ErrorCode NO_VALID_SESSION_KEY = ErrorCode.NO_VALID_SESSION_KEY;
    public static final ErrorCode DEFAULTED_USER = ErrorCode.DEFAULTED_USER;
    public static final ErrorCode TOO_MANY_REQUESTS = ErrorCode.TOO_MANY_REQUESTS;

    private ErrorType() {}

    /**
     * Returns every ErrorCode constant, not just the three mirrored above, in a new array on each
     * call.
     */
    public static ErrorCode[] values() {
        return ErrorCode.values();
    }
}
