/*
 * AsyncTimeout bound to a single socket. When the timeout fires, it closes that socket, and
 * newTimeoutException produces the SocketTimeoutException with message timeout.
 */
package app.io.okio;

import okio.AsyncTimeout;
import app.util.ErrorChecks;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketAsyncTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        this.socket = socket;
    }

    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // The cause is attached only when one is given, so a null cause leaves the exception
        // without one.
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (AssertionError error) {
            // An AssertionError that ErrorChecks deems ignorable is logged as a warning; any other
            // is rethrown.
            if (ErrorChecks.isIgnorable(error)) {
                Okio.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, error);
                return;
            }
            throw error;
        } catch (Exception exception) {
            // Any other failure to close is logged and swallowed, so timedOut returns normally.
            Okio.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, exception);
        }
    }
}
