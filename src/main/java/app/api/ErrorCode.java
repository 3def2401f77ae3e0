package app.api;

import kotlin.enums.EnumEntries;
import app.support.LocaleProvider;

/**
 * Reordering these constants changes their ordinals and the order returned by values() and
 * getEntries().
 */
public enum ErrorCode {
    OK,
    WRONG_OTP,
    ALREADY_DONE,
    NOT_DONE_YET,
    NOT_FOUND,
    INVALID_VOUCHER_CODE,
    NO_VALID_SESSION_KEY,
    ERROR,
    TOO_MANY_REQUESTS,
    NATIONAL_CODE_EXISTS,
    NOT_VALID_NATIONAL_CODE,
    USER_WITH_NATIONAL_CODE_EXISTS,
    VOD_LIMITATION_ERROR,
    NOT_VALID_ORDER,
    ORDER_PAID_SUCCESSFULLY,
    SHAHKAR_CONTRADICTION,
    SHAHKAR_SERVER_ERROR,
    DEFAULTED_USER;

    /**
     * Built once at class initialisation from values(), then returned unchanged by getEntries().
     */
    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    public static final Companion Companion = new Companion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /** Maps a backend fault code (see ErrorCodeMapper.fromCode). */
    public static ErrorCode fromCode(int code) {
        return Companion.fromCode(code);
    }

    /** Maps a status name (see ErrorCodeMapper.fromName). */
    public static ErrorCode fromName(String name) {
        return Companion.fromName(name);
    }

    /** fromCode under the name the result handlers call. */
    public static ErrorCode map(int code) {
        return fromCode(code);
    }

    /** fromName under the name the result handlers call. */
    public static ErrorCode fromString(String name) {
        return fromName(name);
    }

    /** The enum's lookups by code and by name; ErrorCodeMapper holds the tables. */
    public static final class Companion {
        public ErrorCode fromCode(int code) {
            return ErrorCodeMapper.INSTANCE.fromCode(code);
        }

        public ErrorCode fromName(String name) {
            return ErrorCodeMapper.INSTANCE.fromName(name);
        }
    }
}
