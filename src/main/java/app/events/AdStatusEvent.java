package app.events;

/** An ad slot changed: code 1 loaded, 7 closed or failed to show, 11 failed to load or not wanted. */
public class AdStatusEvent {
    public final int code;

    public AdStatusEvent(int code) {
        this.code = code;
    }
}
