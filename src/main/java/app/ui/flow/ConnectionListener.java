/*
 * Callback contract for reporting a chosen server with a timestamp, and for changes in connection
 * state.
 */
package app.ui.flow;

import app.ads2.ServerConfig;

public interface ConnectionListener {
    void onServerSelected(ServerConfig server, long timestamp);
    void onConnectionChanged(boolean connected);
}
