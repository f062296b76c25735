/*
 * Observer for a servers request made while the splash screen with an open ad is showing, which
 * logs analytics events timed from startTime. A result and an error each log one timing event,
 * plus a second event when the fragment is no longer active. The response content is not read; it
 * only marks that the request has finished.
 */
package app.ui.flow;

import android.os.SystemClock;

import com.fenralin.free.fragments.SplashWithOpenAdFragment;
import com.fenralin.free.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetServersResp;

import java.util.Objects;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import app.startup.StringDecoder;

public class OpenAdCallback implements Observer {
    public final SplashWithOpenAdFragment fragment;
    /**
     * SystemClock.elapsedRealtime() value from when the request started; each logged duration is
     * now minus this, in milliseconds.
     */
    public final long startTime;

    public OpenAdCallback(SplashWithOpenAdFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object o) {
        // The cast only checks the type; an item that is not a response throws ClassCastException.
        VpnGetServersResp resp = (VpnGetServersResp) o;
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
        // This extra event records that the result arrived after the splash fragment stopped being
        // active.
        if (!SplashWithOpenAdFragment.isFragmentActive(fragment)) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
        // Throws NullPointerException on a null error, after the first event has already been
        // logged.
        Objects.requireNonNull(throwable);
        if (!SplashWithOpenAdFragment.isFragmentActive(fragment)) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
        }
    }

    @Override
    public void onComplete() {
    }
}
