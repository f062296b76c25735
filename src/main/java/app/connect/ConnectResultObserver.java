/*
 * RxJava observer for content on the connection-result screen. Each emitted View is added to the
 * container and recorded with AdEventTracker under this class's simple name; an error is instead
 * logged as an event carrying its message. Both paths do nothing once the activity is finishing.
 */
package app.connect;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AdEventTracker;
import app.startup.StringDecoder;
import com.fenralin.free.activity.ConnectResultActivity;
import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ConnectResultObserver implements Observer {
    public final ConnectResultActivity activity;
    public final ViewGroup container;

    public ConnectResultObserver(ConnectResultActivity owner, ViewGroup adContainer) {
        activity = owner;
        container = adContainer;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // no-op
    }

    @Override
    public void onNext(Object value) { // View
        // The cast throws ClassCastException if the source emits anything but a View.
        View view = (View)value;
        // Skipping a finishing activity keeps views from being attached to a screen that is being
        // torn down.
        if(!activity.isFinishing()) {
            container.addView(view);
            AdEventTracker.INSTANCE.recordPageWithAd(ConnectResultObserver.class.getSimpleName());
        }
    }

    @Override
    public void onError(Throwable e) {
        // A null error throws here, before any logging.
        Objects.requireNonNull(e);
        if(activity.isFinishing()) {
           return;
        }

        String msg = e.getMessage();
        // The error message, which may be null, is the last of five arguments, after four decoded
        // strings.
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
    }

    @Override
    public void onComplete() {
        // no-op
    }
}
