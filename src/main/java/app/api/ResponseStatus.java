/*
 * Gives ErrorCode a second name; its fields are the same ErrorCode instances, so comparisons
 * through either name match.
 */
package app.api;

/**
 * The name PaymentStatusMappings and DownloadStatusMappings give the enum their `when` switches
 * on, ErrorCode.
 */
public final class ResponseStatus {
    public static final ErrorCode DEFAULTED_USER = ErrorCode.DEFAULTED_USER;
    public static final ErrorCode TOO_MANY_REQUESTS = ErrorCode.TOO_MANY_REQUESTS;

    private ResponseStatus() {}

    /**
     * Hands back ErrorCode.values(), which gives a new array on each call.
     */
    public static ErrorCode[] values() {
        return ErrorCode.values();
    }
}
