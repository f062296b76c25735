/*
 * Boolean observer for MainActivity. Unless the activity is finishing, it calls
 * showAdThenDisconnect with false on any result value and with true on an error.
 */
package app.connect;

import app.ads2.SimpleObserver;

import com.fenralin.free.activity.MainActivity;

public class ResultSubscriber extends SimpleObserver<Boolean> {
  public final MainActivity activity;
  public ResultSubscriber(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(Boolean aBoolean) {
    if (!activity.isFinishing()) {
      MainActivity.showAdThenDisconnect(activity, false);
    }
  }

  @Override
  public void onError(Throwable e) {
    if (activity.isFinishing()) {
      return;
    }
    MainActivity.showAdThenDisconnect(activity, true);
  }
}
