package app.net;

// What a request that could not be sent carried, handed to ResultHandler.onFailure
public class ErrorInfo {
    public final int type;
    public int method;
    public String requestId;
    public long timestamp;
    public Object request;

    public ErrorInfo(int type) {
        this.type = type;
    }
}
