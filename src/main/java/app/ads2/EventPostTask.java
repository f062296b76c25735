/*
 * Posts a TrafficUpdateEvent with the captured upload and download byte counts to the default
 * EventBus when run, so a traffic report can be handed to another thread or queue.
 */
package app.ads2;

import org.greenrobot.eventbus.EventBus;

import app.events.TrafficUpdateEvent;

public final class EventPostTask implements Runnable {
  public final long uploadBytes;
  public final long downloadBytes;

  @Override
  public final void run() {
    EventBus.getDefault().post(new TrafficUpdateEvent(uploadBytes, downloadBytes));
  }

  public EventPostTask(long uploadBytes, long downloadBytes) {
    this.uploadBytes = uploadBytes;
    this.downloadBytes = downloadBytes;
  }
}
