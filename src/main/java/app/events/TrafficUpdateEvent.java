package app.events;

/** Bytes sent (upload) and received (download) by the VPN. */
public class TrafficUpdateEvent {
    public final long uploadBytes;
    public final long downloadBytes;

    public TrafficUpdateEvent(long uploadBytes, long downloadBytes) {
        this.uploadBytes = uploadBytes;
        this.downloadBytes = downloadBytes;
    }
}
