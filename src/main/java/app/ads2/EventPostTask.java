package app.ads2;

import org.greenrobot.eventbus.EventBus;

import app.events.TrafficUpdateEvent;

public final class EventPostTask implements Runnable {
  public final long uploadBytes;
  public final long downloadBytes;

  @Override
  public final void run() {
    EventBus eventBus = EventBus.getDefault();
    long upload = uploadBytes;
    long download = downloadBytes;
    eventBus.post(new TrafficUpdateEvent(upload, download));
  }

  public EventPostTask(long uploadBytes, long downloadBytes) {
    this.uploadBytes = uploadBytes;
    this.downloadBytes = downloadBytes;
  }
}
