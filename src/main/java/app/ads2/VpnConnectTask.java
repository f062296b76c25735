/*
 * Connect task that runs the OpenVPN attempt loop and turns its outcome into a single Boolean.
 * execute clears the stopped flag, stops any running VPN, then waits up to 90 seconds for
 * resultSubject. Code 0 emits true and logs timing; any other code or a timeout reports failure
 * and stops the service. VPN state changes drive the loop: DISCONNECTED calls reconnect, which
 * fetches a config and hands the parsed profile, with a password, to the connect flow, for up to
 * five attempts per count. CONNECTED ends the loop with success.
 */
package app.ads2;

import android.content.Context;
import android.os.SystemClock;

import de.blinkt.openvpn.VpnProfile;
import app.startup.StringDecoder;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import de.blinkt.openvpn.core.VpnStatus;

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

public class VpnConnectTask extends BaseConnectTask {
    @Override
    public Observable<Boolean> execute() {
        setStopped(false);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // fromFuture waits on resultSubject on an io thread; if no result arrives within
                // 90 seconds, the timeout error goes to onError below.
                Observable.fromFuture(VpnConnectTask.this.resultSubject)
                        .timeout(90L, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new SimpleObserver() {
                            @Override
                            public void onNext(Object value) {
                                ConnectResult connectResult = (ConnectResult) value;
                                if (!emitter.isDisposed()) {
                                    // Codes seen here: 0 comes only from CONNECTED, -1 from too
                                    // many attempts, -2 when no config could be built.
                                    if (connectResult.code == 0) {
                                        emitter.onNext(Boolean.TRUE);
                                        emitter.onComplete();
                                        VpnConnectTask.this.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime);
                                    } else {
                                        emitter.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(VpnConnectTask.this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime, StringDecoder.decode(new byte[]{}, new byte[]{}), VpnConnectTask.this.autoSelect, StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(connectResult.code), StringDecoder.decode(new byte[]{}, new byte[]{}), connectResult.message);
                                        VpnStatus.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + connectResult.message);
                                        // Teardown with stopped set, so a DISCONNECTED state
                                        // caused by the stop does not start another attempt.
                                        VpnConnectTask.this.reportStatus(true);
                                        VpnConnectTask.this.setStopped(true);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                Objects.requireNonNull(error);
                                if (VpnConnectTask.this.stopped) emitter.onComplete(); // cancelled: ends with no result
                                // A timeout or other failure while the subscriber is still
                                // listening logs timing, reports failure and stops the service.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(error);
                                    VpnConnectTask.this.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime);
                                    VpnConnectTask.this.reportStatus(true);
                                    VpnConnectTask.this.setStopped(true);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onStateTransition(ConnectionState oldState, ConnectionState newState) {
        // The first AUTH_FAILED resets the counter so the following reconnects get a fresh
        // allowance; later ones change nothing, and other states are ignored.
        switch (newState.state) {
            case CONNECTED:
                // Success is signalled before the connected report is sent.
                this.resultSubject.onSuccess(new ConnectResult(0));
                this.resultSubject.onComplete();
                reportConnected();
                return;
            case DISCONNECTED:
                reconnect();
                return;
            case AUTH_FAILED:
                if (!this.authFailed) {
                    this.authFailed = true;
                    this.retryCount = 0;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Each call counts one attempt; a count of 5 becomes 6 and ends the task with code -1 instead
     * of trying again.
     */
    public final void reconnect() {
        if (!this.stopped) {
            int count = this.retryCount + 1;
            this.retryCount = count;
            if (count >= 6) {
                this.resultSubject.onSuccess(new ConnectResult(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
                this.resultSubject.onComplete();
                return;
            }
            if (count > 1) {
                // Attempts after the first report the previous attempt's log as a non-failure
                // before the buffer is cleared.
                reportStatus(false);
            }
            // Cleared so the next report carries only this attempt's log lines.
            VpnStatus.logbuffer.clear();
            fetchConfig().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable error) {
                    Objects.requireNonNull(error);
                    // A fetch error, either no server or no usable address, ends the task with
                    // code -2 and the error message.
                    VpnConnectTask.this.resultSubject.onSuccess(new ConnectResult(-2, error.getMessage()));
                    VpnConnectTask.this.resultSubject.onComplete();
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Object value) {
                    ServerConfigResult serverConfigResult = (ServerConfigResult) value;
                    VpnProfile profile = VpnManager.getInstance().parseOvpnConfig(serverConfigResult);
                    if (profile == null) {
                        // An unparseable profile moves straight to the next attempt, which counts
                        // toward the limit.
                        VpnConnectTask.this.reconnect();
                    } else {
                        // Once the password arrives, the profile and this task go to the connect
                        // flow.
                        VpnManager.getInstance().getPassword().subscribe(new ServerObserver(new ConnectFlow.Step(VpnConnectTask.this), profile));
                    }
                }
            });
        }
    }

    public VpnConnectTask(Context context, ServerConnection connection, int protocol, boolean vip) {
        super(context, connection, protocol, vip);
    }
}
