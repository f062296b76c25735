/*
 * Observer that runs the given callback once, on either a Boolean result or an error, whatever the
 * result's value. It skips the callback when the AdManager's activity is finishing.
 */
package app.connect;

import app.ads2.SimpleObserver;
import app.startup.StringDecoder;

public class RunnableSubscriber extends SimpleObserver<Boolean> {
  public final AdManager adManager;
  public final Runnable callback;
  public RunnableSubscriber(AdManager manager, Runnable runnable) {
    this.adManager = manager;
    this.callback = runnable;
  }

  @Override
  public void onNext(Boolean aBoolean) {
    if (!adManager.activity.isFinishing()) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      callback.run();
    }
  }

  @Override
  public void onError(Throwable e) {
    if (adManager.activity.isFinishing()) {
      return;
    }
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    e.getMessage();
    callback.run();
  }
}
