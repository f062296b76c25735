package app.ads2;

import io.reactivex.rxjava3.functions.Consumer;

public class ConfigErrorHandler implements Consumer {
    public final VpnManager.ServiceHolder holder;

    public ConfigErrorHandler(VpnManager.ServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        // Only takes the store lock; the error itself is ignored.
        synchronized (this.holder.this$0.serverConfigStore) {
        }
    }
}
