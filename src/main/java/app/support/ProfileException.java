/*
 * Checked exception carrying a message and its underlying cause.
 */
package app.support;

public final class ProfileException extends Exception {
    public ProfileException(String message, Throwable cause) {
        super(message, cause);
    }
}
