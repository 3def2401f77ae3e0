/*
 * An IllegalStateException whose message is picked by code: 1 and 2 each select a specific
 * message, and any other value, 0 or negative included, selects the launcher message.
 */
package app.support;

public final class ServiceUnavailableException extends IllegalStateException {

    public ServiceUnavailableException(int i) {
        super(messageFor(i), null);
    }

    private static String messageFor(int i) {
        switch (i) {
            case 1:
                return "Shelfly is not installed";
            case 2:
                return "Hubly service is not initialized";
            default:
                return "Launcher is not installed or outdated";
        }
    }
}
