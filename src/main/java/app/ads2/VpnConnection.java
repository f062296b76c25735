/*
 * Switches the VPN to a new server. start records this object as VpnManager's pending request and
 * returns execute's stream, which stops any running OpenVPN service and waits up to 60 seconds on
 * disconnectSignal. When that signal arrives, retryConnect fetches a config, parses it into a
 * profile and requests a password, while the stream waits up to 75 seconds on resultSubject.
 * onStateTransition completes resultSubject with code 0 on CONNECTED, and fetch or password
 * failures complete it with -2 or -3, so ConnectResultObserver can turn it into the stream's
 * result.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import app.notification.NotificationHelper;
import app.startup.StringDecoder;

import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import app.state.ConnectionState;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VpnConnection extends BaseConnectTask {
    /**
     * When true, logEvent and ConnectResultObserver also send a prefixed copy of each analytics
     * event.
     */
    public boolean logEnabled = true;

    public VpnConnection(Context context, ServerConnection server, int protocol, boolean vip) {
        super(context, server, protocol, vip);
    }

    /**
     * The plain status event is sent in either case; with logEnabled a second event under a
     * prefixed name is sent first. Both carry the server's real id and the given duration.
     */
    public static void logEvent(VpnConnection vpn, String status, long duration) {
        if(vpn.logEnabled) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}) + status, StringDecoder.decode(new byte[] {}, new byte[] {}), ServerConnection.getRealServerId(vpn.serverConnection), StringDecoder.decode(new byte[] {}, new byte[] {}), duration);
        }
        MiscUtil.logFAEvent(status, StringDecoder.decode(new byte[] {}, new byte[] {}), ServerConnection.getRealServerId(vpn.serverConnection), StringDecoder.decode(new byte[] {}, new byte[] {}), duration);
    }

    /**
     * Completed with true by the first DISCONNECTED state; execute waits on it after asking the
     * service to stop. Later DISCONNECTED states find it done and start another attempt instead.
     */
    public ResultSubject<Boolean> disconnectSignal = new ResultSubject<>();

    /**
     * Returns at once once stopped is set. Otherwise each call increments retryCount, resets
     * createdAt and fetches a fresh config on io threads; a config that parses to a null profile
     * leads straight into another call.
     */
    public final void retryConnect() {
        if(stopped)
            return;

        retryCount ++;
        createdAt = SystemClock.elapsedRealtime();

        // Clearing the OpenVPN log buffer leaves only this attempt's lines in it.
        de.blinkt.openvpn.core.VpnStatus.logbuffer.clear();

        fetchConfig()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        ServerConfigResult result = (ServerConfigResult) o;

                        de.blinkt.openvpn.VpnProfile profile = VpnManager.getInstance().parseOvpnConfig(result);

                        if (profile == null) {
                            retryConnect();
                        } else {
                            VpnManager.getInstance().getPassword().subscribe(new ProfileObserver(VpnConnection.this, profile));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Objects.requireNonNull(e);
                        // A fetch failure completes resultSubject with -2, so the 75-second wait
                        // in execute gets a failed ConnectResult instead of a timeout.
                        resultSubject.onSuccess(new ConnectResult(-2, e.getMessage()));
                        resultSubject.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    public void onStateTransition(ConnectionState previous, ConnectionState state) {
        switch (state.state) {
            case DISCONNECTED:
                // The first disconnect, the one execute asked for, releases execute's wait; any
                // later one starts a new attempt through retryConnect.
                if(!disconnectSignal.isDone()) {
                    disconnectSignal.onSuccess(true);
                } else {
                    retryConnect();
                }
                break;
            case AUTH_FAILED:
                // Only the first AUTH_FAILED resets retryCount to 0; repeated ones leave both the
                // flag and the count unchanged.
                if(!authFailed) {
                    authFailed = true;
                    retryCount = 0;
                }
                break;
            case CONNECTED:
                // Code 0 lets ConnectResultObserver emit true and complete execute's stream.
                resultSubject.onSuccess(new ConnectResult(0));
                resultSubject.onComplete();
                reportConnected();
                break;
            default: break;
        }
    }
    @Override
    public Observable<Boolean> execute() {
        return Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) {
                        NotificationHelper.update(context);
                        Objects.requireNonNull(VpnManager.getInstance());
                        de.blinkt.openvpn.core.IOpenVPNServiceInternal core = VpnManager.openVpnService;
                        // With no service bound, the stream emits false and completes without
                        // trying to connect.
                        if(core != null) {
                            try {
                                // The disconnect is awaited only when stopVPN returns true;
                                // otherwise false is emitted and an event logged.
                                if(core.stopVPN(true)) {
                                    // fromFuture waits until a DISCONNECTED state completes
                                    // disconnectSignal; after 60 seconds the fallback emits a
                                    // TimeoutException, which onError passes to the outer emitter.
                                    Observable.fromFuture(disconnectSignal)
                                            .timeout(60, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringDecoder.decode(new byte[] {}, new byte[] {}))))
                                            .observeOn(Schedulers.io())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Observer() {
                                                @Override
                                                public void onNext(Object o) {
                                                    if((Boolean) o) {
                                                        retryConnect();

                                                        // Subscribed without a scheduler, so fromFuture
                                                        // blocks the current io thread while waiting for the
                                                        // attempt's ConnectResult.
                                                        Observable.fromFuture(VpnConnection.this.resultSubject)
                                                                .timeout(75, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringDecoder.decode(new byte[] {}, new byte[] {}))))
                                                                .subscribe(new ConnectResultObserver(e, VpnConnection.this));
                                                    } else {
                                                        // Any other value logs an event with the elapsed
                                                        // time and fails the outer stream with a new
                                                        // Exception.
                                                        VpnConnection.logEvent(VpnConnection.this, StringDecoder.decode(new byte[] {}, new byte[] {}), SystemClock.elapsedRealtime() - startTime);

                                                        Exception exception = new Exception(StringDecoder.decode(new byte[] {}, new byte[] {}));
                                                        e.onError(exception);
                                                    }
                                                }

                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onError(Throwable err) {
                                                    Objects.requireNonNull(err);
                                                    e.onError(err);
                                                }

                                                @Override
                                                public void onComplete() {
                                                    e.onComplete();
                                                }
                                            });

                                } else {
                                    e.onNext(false);
                                    VpnConnection.logEvent(VpnConnection.this, StringDecoder.decode(new byte[] {}, new byte[] {}), SystemClock.elapsedRealtime() - startTime);
                                }
                            } catch (RemoteException err) {
                                // A failed remote call is written to the OpenVPN log and ends the
                                // stream with that same exception.
                                de.blinkt.openvpn.core.VpnStatus.logException(err);
                                e.onError(err);
                            }
                        } else {
                            e.onNext(false);
                            e.onComplete();
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io());
    }

    /** Starts the switch: this becomes the VPN manager's pending request, then execute runs. */
    public Observable<Boolean> start() {
        // pendingRequest is replaced while holding the manager's lock. Nothing else happens until
        // the returned Observable is subscribed, since execute only builds it.
        VpnManager manager = VpnManager.getInstance();
        synchronized (manager) {
            manager.pendingRequest = this;
        }
        return execute();
    }
}
