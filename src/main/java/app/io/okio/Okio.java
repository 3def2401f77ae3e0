/*
 * Holds the shared logger named okio.Okio that SocketAsyncTimeout uses to report close failures.
 */
package app.io.okio;

import java.util.logging.Logger;

public abstract class Okio {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
