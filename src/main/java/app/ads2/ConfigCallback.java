package app.ads2;

public class ConfigCallback implements ConfigNotifier.ConfigListener {
    public final VpnManager owner;

    public ConfigCallback(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VpnManager.poolExecutor.execute(new androidx.activity.c_2(this));
    }
}
