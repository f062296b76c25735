/*
 * Pairs the previous ConnectionState with the new one, so receivers can react to the change
 * itself.
 */
package app.events;

import app.state.ConnectionState;

public class VpnStateChangedEvent {
    public final ConnectionState previous;
    public final ConnectionState state;

    public VpnStateChangedEvent(ConnectionState previous, ConnectionState state) {
        this.previous = previous;
        this.state = state;
    }
}
