package app.ads2;

public class ConfigErrorHandler implements i8.b_2 {
    public final VpnManager.ServiceHolder holder;

    public ConfigErrorHandler(VpnManager.ServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Object value) {
        Throwable error = (Throwable) value;
        // Only takes the store lock; the error itself is ignored.
        synchronized (this.holder.this$0.serverConfigStore) {
        }
    }
}
