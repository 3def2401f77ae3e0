/*
 * Callback interface for reacting to app status changes, either per app with its details or as a
 * full reset.
 */
package app.support;

import app.collections2.AppDetails;

public interface StatusListener {
    void onReset();

    void onItemStatusChanged(int index, AppDetails details);

    void onStatusChanged(AppDetails details);

    void onStatusRemoved(AppDetails app);
}
