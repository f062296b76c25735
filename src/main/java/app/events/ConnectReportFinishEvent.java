package app.events;

/** The connect report page closed; resultType is 0 after a connect, 1 after a disconnect. */
public class ConnectReportFinishEvent {
    public final int resultType;

    public ConnectReportFinishEvent(int resultType) {
        this.resultType = resultType;
    }
}
