package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import app.notification.NotificationHelper;
import app.startup.StringDecoder;

import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.core.VpnState;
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
    public boolean logEnabled = true;

    public VpnConnection(Context context, ServerConnection server, int connectionMode, boolean fallback) {
        super(context, server, connectionMode, fallback);
    }

    public static void logEvent(VpnConnection vpn, String status, long duration) {
        if(vpn.logEnabled) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}) + status, StringDecoder.decode(new byte[] {}, new byte[] {}), ServerConnection.getRealServerId(vpn.serverConnection), StringDecoder.decode(new byte[] {}, new byte[] {}), duration);
        }
        MiscUtil.logFAEvent(status, StringDecoder.decode(new byte[] {}, new byte[] {}), ServerConnection.getRealServerId(vpn.serverConnection), StringDecoder.decode(new byte[] {}, new byte[] {}), duration);
    }

    public ResultSubject<Boolean> disconnectSignal = new ResultSubject<>();

    public final void retryConnect() {
        if(stopped)
            return;

        retryCount ++;
        createdAt = SystemClock.elapsedRealtime();

        de.blinkt.openvpn.core.m_2.h.clear();

        fetchConfig()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .a(new Observer() {
                    @Override
                    public void d(Object o) {
                        ServerConfigResult r = (ServerConfigResult) o;

                        a8.b_2 b = VpnManager.getInstance().parseOvpnConfig(r);

                        if (b == null) {
                            retryConnect();
                        } else {
                            VpnManager.getInstance().getPassword().a(new ProfileObserver(VpnConnection.this, b));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void a(Throwable e) {
                        Objects.requireNonNull(e);
                        resultSubject.g(new ConnectResult(-2, e.getMessage()));
                        resultSubject.j();
                    }

                    @Override
                    public void b() {

                    }
                });
    }
    @Override
    public void onStateTransition(ConnectionState previous, ConnectionState state) {
        switch ((VpnState) state.state) {
            case DISCONNECTED:
                if(!disconnectSignal.isDone()) {
                    disconnectSignal.f(true);
                } else {
                    retryConnect();
                }
                break;
            case AUTH_FAILED:
                if(!authFailed) {
                    authFailed = true;
                    retryCount = 0;
                }
                break;
            case CONNECTED:
                resultSubject.g(new ConnectResult(0));
                resultSubject.j();
                reportConnected();
                break;
            default: break;
        }
    }
    @Override
    public Observable<Boolean> checkPermission() {
        return Observable
                .b(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) {
                        NotificationHelper.update(context);
                        Objects.requireNonNull(VpnManager.getInstance());
                        de.blinkt.openvpn.core.e_2 core = VpnManager.openVpnService;
                        if(core != null) {
                            try {
                                if(core.Y(true)) {
                                    Observable.fromMaybe(disconnectSignal)
                                            .p(60, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringDecoder.decode(new byte[] {}, new byte[] {}))))
                                            .observeOn(Schedulers.io())
                                            .subscribeOn(Schedulers.io())
                                            .a(new Observer() {
                                                @Override
                                                public void d(Object o) {
                                                    if((Boolean) o) {
                                                        retryConnect();

                                                        n8.b_2.a_2 finalEmitter = (n8.b_2.a_2) e;
                                                        Observable.fromMaybe(VpnConnection.this.resultSubject)
                                                                .p(75, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringDecoder.decode(new byte[] {}, new byte[] {}))))
                                                                .a(new ConnectResultObserver(finalEmitter, VpnConnection.this));
                                                    } else {
                                                        VpnConnection.logEvent(VpnConnection.this, StringDecoder.decode(new byte[] {}, new byte[] {}), SystemClock.elapsedRealtime() - startTime);

                                                        n8.b_2.a_2 finalEmitter = (n8.b_2.a_2) e;
                                                        Exception exception = new Exception(StringDecoder.decode(new byte[] {}, new byte[] {}));
                                                        finalEmitter.c(exception);
                                                    }
                                                }

                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void a(Throwable err) {
                                                    Objects.requireNonNull(err);
                                                    e.onError(err);
                                                }

                                                @Override
                                                public void b() {
                                                    e.onComplete();
                                                }
                                            });

                                } else {
                                    e.onNext(false);
                                    VpnConnection.logEvent(VpnConnection.this, StringDecoder.decode(new byte[] {}, new byte[] {}), SystemClock.elapsedRealtime() - startTime);
                                }
                            } catch (RemoteException err) {
                                de.blinkt.openvpn.core.m_2.l(err);
                                e.onError(err);
                            }
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io());
    }
}
