package app.ads2;

import org.greenrobot.eventbus.EventBus;

import app.events.TrafficUpdateEvent;

public final class EventPostTask implements Runnable {
  public final long startMillis;
  public final long endMillis;

  @Override
  public final void run() {
    EventBus eventBus = EventBus.getDefault();
    long start = startMillis;
    long end = endMillis;
    eventBus.post(new TrafficUpdateEvent(start, end));
  }

  public EventPostTask(long startMillis, long endMillis) {
    this.startMillis = startMillis;
    this.endMillis = endMillis;
  }
}
