/*
 * Stops the VPN through the bound OpenVPN service and reports whether the tunnel really ended.
 * execute calls stopVPN and then waits on resultSubject. onStateTransition, called as a VpnManager
 * state listener, fills resultSubject from the next disconnect or connect. The returned Observable
 * emits true for a disconnect and false for a reconnect or a refused stop. It ends with an error
 * on a remote failure or after 15 seconds without a state change.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import app.notification.NotificationHelper;
import app.startup.StringDecoder;
import app.state.ConnectionState;

import com.fenralin.free.utils.MiscUtil;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DisconnectTask implements VpnManager.VpnStateListener {

    /**
     * Holds the outcome from onStateTransition; only the first onSuccess counts, so later
     * transitions do not change it.
     */
    public ResultSubject<Boolean> resultSubject;
    public Context context;
    public long startTime;
    public boolean replaceConnection;

    public DisconnectTask(Context context, boolean replaceConnection) {
        this.context = context;
        this.replaceConnection = replaceConnection;
        resultSubject = new ResultSubject<>();
        // The start time used to report elapsed milliseconds when the wait succeeds or fails.
        startTime = SystemClock.elapsedRealtime();
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public Observable<Boolean> execute() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            NotificationHelper.init(context);
            // Without a bound service there is nothing to stop, so the task emits false and
            // completes.
            de.blinkt.openvpn.core.IOpenVPNServiceInternal service = VpnManager.getInstance().openVpnService;
            if (service != null) {
                try {
                    // When the service refuses the stop, false is emitted and no wait begins.
                    if (!service.stopVPN(replaceConnection)) {
                        emitter.onNext(Boolean.FALSE);
                        return;
                    }
                    // waits until the state listener reports the outcome, or times out
                    Observable.fromFuture(resultSubject)
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .timeout(15L, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringDecoder.decode(new byte[]{},
                                    new byte[]{}))))
                            .subscribe(new Observer() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (e == null) throw new NullPointerException();
                                    if (emitter.isDisposed())
                                        return;
                                    // Logs an analytics event with the time since construction
                                    // before passing the error on.
                                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{},
                                            new byte[]{}), StringDecoder.decode(new byte[]{},
                                            new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                                    emitter.onError(e);
                                }

                                @Override
                                public void onNext(Object value) {
                                    Boolean aBoolean = (Boolean) value;
                                    // A result that arrives after the subscriber has disposed is
                                    // ignored.
                                    if (!emitter.isDisposed()) {
                                        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                                                new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                                        emitter.onNext(aBoolean);
                                        emitter.onComplete();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    emitter.onComplete();
                                }
                            });
                } catch (RemoteException e) {
                    // A remote failure is recorded in the VPN status log and ends the stream with
                    // that error.
                    de.blinkt.openvpn.core.VpnStatus.logException(e);
                    emitter.onError(e);
                }
            } else {
                emitter.onNext(Boolean.FALSE);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    @Override
    public void onStateTransition(ConnectionState prevState, ConnectionState currState) {
        // Only DISCONNECTED and CONNECTED settle the result; every other state is ignored and the
        // wait goes on.
        switch (currState.state) {

            case DISCONNECTED:
                resultSubject.onSuccess(true);
                break;

            case CONNECTED:
                // Reaching CONNECTED means the tunnel came back instead of stopping, so the result
                // is false.
                resultSubject.onSuccess(false);
                break;
        }
    }
}
