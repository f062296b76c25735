/*
 * Runnable that does nothing, shared through one static instance wherever a callback is required.
 */
package app.connect;

public final class ServersNoopTask implements Runnable {
    public static final ServersNoopTask INSTANCE = new ServersNoopTask();

    @Override
    public final void run() {
    }
}
