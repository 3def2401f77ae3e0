/*
 * Holds a static filter for AssertionErrors; the private constructor keeps the class from being
 * instantiated.
 */
package app.util;

/**
 * Tells an AssertionError that Android throws from a failed getsockname (okio's package-private
 * check) apart from real assertion failures.
 */
public final class ErrorChecks {
    private ErrorChecks() {
    }

    public static boolean isIgnorable(AssertionError error) {
        // An error needs both a cause and a message containing the phrase; otherwise it counts as
        // real.
        return error.getCause() != null && error.getMessage() != null
                && error.getMessage().contains("getsockname failed");
    }
}
