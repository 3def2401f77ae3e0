/*
 * A one-method callback that takes the result code and bundle of a service reply.
 */
package callback;

import android.os.Bundle;

/** Receives the channels app's reply to a service request (ChannelsResultReceiver hands it on). */
public interface ResultCallback {
    void onResult(int resultCode, Bundle result);
}
