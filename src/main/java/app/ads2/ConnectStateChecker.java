/*
 * Observer that, on each value, checks whether the VPN is still CONNECTING or in ERROR more than
 * 20 seconds after the connect task was created. If so, it sends a non-failure status report and
 * stops the VPN service with the stopped flag cleared.
 */
package app.ads2;

import android.os.SystemClock;

import app.startup.StringDecoder;
import com.fenralin.free.core.VpnState;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ConnectStateChecker implements Observer {
    public final ProfileObserver observer;

    public ConnectStateChecker(ProfileObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object value) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        VpnState vpnState = VpnManager.getInstance().getState().state;
        // Example: a task created at 1000 ms and checked at 21500 ms gives 20500 > 20000, so the
        // check fires.
        if ((vpnState.equals(VpnState.CONNECTING) || vpnState.equals(VpnState.ERROR)) && elapsedRealtime - this.observer.connection.createdAt > 20000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            this.observer.connection.reportStatus(false);
            this.observer.connection.setStopped(false);
        }
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onComplete() {
    }
}
