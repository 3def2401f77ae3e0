/*
 * Cannot be instantiated; its constant and values() forward to ErrorCode, so everything it hands
 * out is one of ErrorCode's own constants.
 */
package app.session;

import app.api.ErrorCode;

/**
 * The name SessionStateMappings gives the enum its `when` switches on, app.api.ErrorCode.
 */
public final class SessionState {
    public static final ErrorCode NO_VALID_SESSION_KEY = ErrorCode.NO_VALID_SESSION_KEY;

    private SessionState() {}

    public static ErrorCode[] values() {
        return ErrorCode.values();
    }
}
