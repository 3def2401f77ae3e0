/*
 * getStatus returns each constant's fixed code, 0 for NOT_LOGGED_IN and 1 for LOGGED_IN, which is
 * kept apart from the ordinal.
 */
package app.session;

/**
 * Whether the user is signed in, as the number a screen passes to its tabs under "AUTH".
 */
public enum LoginStatus {
    NOT_LOGGED_IN(0),
    LOGGED_IN(1);

    private final int status;

    LoginStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }
}
