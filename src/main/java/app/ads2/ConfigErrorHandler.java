package app.ads2;

import io.reactivex.rxjava3.functions.Consumer;

public class ConfigErrorHandler implements Consumer {
    public final VpnManager manager;

    public ConfigErrorHandler(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object value) {
        // Only takes the store lock; the error itself is ignored.
        synchronized (this.manager.serverManager) {
        }
    }
}
