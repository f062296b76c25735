/*
 * On any Boolean result, shows a tip anchored to view o6 with string lu, unless MiscUtil reports
 * the tip under a decoded key as already shown; errors are ignored.
 */
package app.connect;

import app.ads2.SimpleObserver;
import app.startup.StringDecoder;

import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.utils.MiscUtil;

public class TipShowSubscriber extends SimpleObserver<Boolean> {
  public final MainActivity activity;
  public TipShowSubscriber(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(Boolean aBoolean) {
    if (!MiscUtil.isTipShown(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
      MiscUtil.showSimpleTip(activity,
          activity.findViewById(R.id.o6),
          activity.getString(R.string.lu),
          new OwnerJob(this));
    }
  }

  @Override
  public void onError(Throwable e) {}
}
