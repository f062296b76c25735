package app.connect;

import android.os.SystemClock;

import app.ads.AdInstance;
import app.ads.InterstitialListener;
import app.adstate.AdState;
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
    if (manager.activity.isFinishing()) {
      MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}),
          SystemClock.elapsedRealtime() - instance.loadStartTime);
    } else {
      ja.b_2.b()
          .f(new j5.e_2(1));
    }
  }

  @Override
  public void onDismissed(AdInstance instance) {
    AdState.instance.currentAd = null;
    if (manager.activity.isFinishing()) {
      return;
    }
    ja.b_2.b()
        .f(new y2.v_2(7));
  }

  @Override
  public void onShown(AdInstance instance) {
    ja.b_2.b()
        .f(new AdShownEvent());
  }

  @Override
  public void onLoadFailed(AdInstance instance, Object error) {
    AdState.instance.currentAd = null;
    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (manager.activity.isFinishing()) {
      return;
    }
    ja.b_2.b()
        .f(new androidx.databinding.a_2(11));
  }

  @Override
  public void onShowFailed(AdInstance instance, Object error) {
    AdState.instance.currentAd = null;
    if (manager.activity.isFinishing()) {
      return;
    }
    ja.b_2.b()
        .f(new y2.v_2(7));
  }
}
