package app.ads2;

import app.events.TimeRangeEvent;

public final class EventPostTask implements Runnable {
  public final long startMillis;
  public final long endMillis;

  @Override
  public final void run() {
    ja.b_2 eventBus = ja.b_2.b();
    long start = startMillis;
    long end = endMillis;
    eventBus.f(new TimeRangeEvent(start, end));
  }

  public EventPostTask(long startMillis, long endMillis) {
    this.startMillis = startMillis;
    this.endMillis = endMillis;
  }
}
