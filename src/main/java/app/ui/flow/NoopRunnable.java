package app.ui.flow;

import com.fenralin.free.fragments.ServersFragment;

public final class NoopRunnable implements Runnable {
    public static final NoopRunnable INSTANCE;

    @Override
    public final void run() {
        final int modeDefault = ServersFragment.MODE_DEFAULT;
    }

    static {
        INSTANCE = new NoopRunnable();
    }
}
