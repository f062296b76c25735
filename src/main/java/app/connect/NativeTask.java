/*
 * Small Runnable whose kind chooses between doing nothing (kind 0, NO_OP) and starting the native
 * daemon (any other kind, NATIVE_INIT). The shared constants let callers pass either behaviour
 * without allocating a task.
 */
package app.connect;

import com.fenralin.lib.NativeApi;

public final class NativeTask implements Runnable {

    public static final NativeTask NATIVE_INIT = new NativeTask(1);
    public static final NativeTask NO_OP = new NativeTask(0);

    public final int kind;

    public NativeTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // intentionally does nothing
                break;
            default:
                NativeApi.startDaemon();
                break;
        }
    }
}
