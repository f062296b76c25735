package app.connect;

import com.fenralin.free.activity.ServersActivity;

public final class ServersNoopTask implements Runnable {
    public static final ServersNoopTask INSTANCE = new ServersNoopTask();

    @Override // java.lang.Runnable
    public final void run() {
        int requestCode = ServersActivity.REQUEST_CODE;
    }
}
