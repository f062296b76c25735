package app.events;

/** The outcome of a purchase. */
public class PayActionEvent {
    public enum Result {DONE, ERROR}

    public final Result result;

    public PayActionEvent(Result result) {
        this.result = result;
    }
}
