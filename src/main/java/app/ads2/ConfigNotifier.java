package app.ads2;

/** Notifies of a configuration change; ConfigCallback is its listener. */
public class ConfigNotifier {
    public interface ConfigListener {
        void run();
    }
}
