/*
 * Relays interstitial ad callbacks as EventBus events for the activity held by the owning
 * AdManager. When an ad is dismissed or fails to load or show, it also clears the current-ad slot
 * in the shared AdSlotManager. Most callbacks first check whether that activity is finishing, and
 * post no status event to a closing screen.
 */
package app.connect;

import org.greenrobot.eventbus.EventBus;

import android.os.SystemClock;

import app.ads.AdInstance;
import app.ads.InterstitialListener;
import app.ads2.AdSlotManager;
import app.events.AdShownEvent;
import app.startup.StringDecoder;

import com.fenralin.free.utils.MiscUtil;

public class AdEventListener implements InterstitialListener {
  public final AdManager manager;
  public AdEventListener(AdManager manager) {
    this.manager = manager;
  }

  @Override
  public void onLoaded(AdInstance instance) {
    // On a closing screen, a load is only logged as an analytics event, along with the load time
    // in milliseconds measured on the elapsed-realtime clock.
    if (manager.activity.isFinishing()) {
      MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}),
          SystemClock.elapsedRealtime() - instance.loadStartTime);
    } else {
      EventBus.getDefault()
          .post(new app.events.AdStatusEvent(1));
    }
  }

  @Override
  public void onDismissed(AdInstance instance) {
    // The slot is cleared before the finishing check, so it is released even when the screen is
    // closing.
    AdSlotManager.instance.currentAd = null;
    if (manager.activity.isFinishing()) {
      return;
    }
    EventBus.getDefault()
        .post(new app.events.AdStatusEvent(7));
  }

  @Override
  public void onShown(AdInstance instance) {
    EventBus.getDefault()
        .post(new AdShownEvent());
  }

  @Override
  public void onLoadFailed(AdInstance instance, Object error) {
    AdSlotManager.instance.currentAd = null;
    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (manager.activity.isFinishing()) {
      return;
    }
    EventBus.getDefault()
        .post(new app.events.AdStatusEvent(11));
  }

  @Override
  public void onShowFailed(AdInstance instance, Object error) {
    AdSlotManager.instance.currentAd = null;
    if (manager.activity.isFinishing()) {
      return;
    }
    EventBus.getDefault()
        .post(new app.events.AdStatusEvent(7));
  }
}
