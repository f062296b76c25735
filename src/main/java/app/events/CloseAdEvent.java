package app.events;

/** An ad page closed; then runs, if given, after it. */
public class CloseAdEvent {
    public final Runnable then;

    public CloseAdEvent(Runnable then) {
        this.then = then;
    }
}
