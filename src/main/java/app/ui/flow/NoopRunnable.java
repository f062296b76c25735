/*
 * Shared Runnable that does nothing, for callers that need a Runnable but no action.
 */
package app.ui.flow;

public final class NoopRunnable implements Runnable {
    public static final NoopRunnable INSTANCE;

    @Override
    public final void run() {
    }

    static {
        INSTANCE = new NoopRunnable();
    }
}
