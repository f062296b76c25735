/*
 * Runs one VPN connection attempt and reports its outcome as an Observable<Boolean>. tryNextConfig
 * fetches a server config on the io scheduler and has VpnManager parse it into a VpnProfile. It
 * then passes that profile, with the password and a ConnectStep, to CredentialSubscriber.
 * Connection state changes come back through onStateTransition: CONNECTED resolves the shared
 * resultSubject with code 0, and DISCONNECTED starts another attempt. execute waits up to 75
 * seconds on resultSubject, turns code 0 into true and anything else into an error, then logs,
 * reports status and sets stopped, which ends the retry loop.
 */
package app.ads2;

import android.content.Context;
import android.os.SystemClock;

import app.startup.StringDecoder;
import com.fenralin.free.core.ServerConnection;
import de.blinkt.openvpn.core.VpnStatus;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.state.ConnectionState;
import de.blinkt.openvpn.VpnProfile;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ConnectTask extends BaseConnectTask {

    /**
     * Once stopped is set, this returns at once, and that is the only exit from the loop driven by
     * onNext and DISCONNECTED. Each call counts one more retry and resets createdAt.
     */
    public final void tryNextConfig() {
        if (this.stopped) {
            return;
        }
        this.retryCount += 1;
        this.createdAt = SystemClock.elapsedRealtime();
        // Empties the VpnStatus log buffer so that it holds only the entries from this attempt.
        VpnStatus.logbuffer.clear();
        fetchConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Observer<ServerConfigResult>() {
                @Override
                public void onNext(ServerConfigResult serverConfigResult) {
                    VpnProfile parseOvpnConfig = VpnManager.getInstance().parseOvpnConfig(serverConfigResult);
                    // A config that cannot be parsed starts the next attempt straight away.
                    // retryCount is raised in that call but is not checked here.
                    if (parseOvpnConfig == null) {
                        tryNextConfig();
                    } else {
                        // The ConnectStep holds this task, so later state changes reach
                        // onStateTransition on this same object.
                        VpnManager.getInstance().getPassword().subscribe(new CredentialSubscriber(new ConnectStep(ConnectTask.this), parseOvpnConfig));
                    }
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onError(Throwable error) {
                    // A fetch failure resolves the result with code -2 and the error message. The
                    // waiter in execute then takes its failure branch.
                    ResultSubject<ConnectResult> subject = ConnectTask.this.resultSubject;
                    subject.onSuccess(new ConnectResult(-2, error.getMessage()));
                    subject.onComplete();
                }

                @Override
                public void onComplete() {
                }
            });
    }

    public ConnectTask(Context context, ServerConnection serverConnection, int protocol, boolean vip) {
        super(context, serverConnection, protocol, vip);
    }

    /**
     * tryNextConfig runs as soon as execute is called, before any subscriber exists. The returned
     * Observable only waits for resultSubject.
     */
    @Override
    public Observable<Boolean> execute() {
        tryNextConfig();
        ObservableOnSubscribe<Boolean> onSubscribe = new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // resultSubject is read as a Future. If nothing arrives within 75 seconds, the
                // TimeoutException observable replaces it and reaches onError below.
                Observable.fromFuture(ConnectTask.this.resultSubject)
                    .timeout(75L, TimeUnit.SECONDS,
                        Observable.error(new TimeoutException(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new SimpleObserver() {
                        @Override
                        public void onNext(Object value) {
                            ConnectResult result = (ConnectResult) value;
                            // If the subscriber has already left, the result is dropped with no
                            // logging and no status report.
                            if (!emitter.isDisposed()) {
                                // Code 0 comes only from the CONNECTED transition. For example,
                                // code -2 from a fetch error takes the else branch: it emits an
                                // error whose text ends with the message, logs code and message
                                // with the time since startTime, reports status and stops the
                                // task.
                                if (result.code == 0) {
                                    emitter.onNext(Boolean.TRUE);
                                    emitter.onComplete();
                                    ConnectTask.this.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - ConnectTask.this.startTime);
                                } else {
                                    Exception e = new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}) + result.message);
                                    emitter.onError(e);
                                    ConnectTask.this.logFailureEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - ConnectTask.this.startTime, result);
                                    VpnStatus.logError(result.message);
                                    ConnectTask.this.reportStatus(true);
                                    ConnectTask.this.setStopped(true);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (ConnectTask.this.stopped) emitter.onComplete(); // cancelled: ends with no result
                            if (emitter.isDisposed()) {
                                return;
                            }
                            // Timeouts and other failures of the waiter end up here. The error is
                            // passed on first, and then the event is logged, status is reported
                            // and the task is stopped, so no more configs are tried.
                            emitter.onError(e);
                            ConnectTask.this.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - ConnectTask.this.startTime);
                            VpnStatus.logError(e.getLocalizedMessage());
                            ConnectTask.this.reportStatus(true);
                            ConnectTask.this.setStopped(true);
                        }
                    });
            }
        };
        return Observable.create(onSubscribe);
    }

    /**
     * Always logs the event once. When hasNetworkFlag is set, it also logs a copy with a prefix,
     * and both copies carry the real server id, the elapsed milliseconds and autoSelect.
     */
    @Override
    public void logEvent(String event, long elapsed) {
        if (this.hasNetworkFlag) {
            com.fenralin.free.utils.MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + event, StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), elapsed, StringDecoder.decode(new byte[]{}, new byte[]{}), this.autoSelect);
        }
        com.fenralin.free.utils.MiscUtil.logFAEvent(event, StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), elapsed, StringDecoder.decode(new byte[]{}, new byte[]{}), this.autoSelect);
    }

    /**
     * Uses the same single-or-double logging as logEvent, adding the result code as a string and
     * the result message.
     */
    public void logFailureEvent(String event, long elapsed, ConnectResult result) {
        if (this.hasNetworkFlag) {
            com.fenralin.free.utils.MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + event, StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), elapsed, StringDecoder.decode(new byte[]{}, new byte[]{}), this.autoSelect, StringDecoder.decode(new byte[]{}, new byte[]{}), result.code + "", StringDecoder.decode(new byte[]{}, new byte[]{}), result.message);
        }
        com.fenralin.free.utils.MiscUtil.logFAEvent(event, StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), elapsed, StringDecoder.decode(new byte[]{}, new byte[]{}), this.autoSelect, StringDecoder.decode(new byte[]{}, new byte[]{}), result.code + "", StringDecoder.decode(new byte[]{}, new byte[]{}), result.message);
    }

    /**
     * Logs the start event with no elapsed time, again doubled when hasNetworkFlag is set.
     */
    public void logStartEvent() {
        if (this.hasNetworkFlag) {
            com.fenralin.free.utils.MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), this.autoSelect);
        }
        com.fenralin.free.utils.MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), this.autoSelect);
    }

    @Override
    public void onStateTransition(ConnectionState oldState, ConnectionState newState) {
        // CONNECTED resolves the result with code 0 and reports the connection. DISCONNECTED moves
        // on to the next config, and every other state is ignored.
        switch (newState.state) {
            case CONNECTED:
                ResultSubject<ConnectResult> subject = this.resultSubject;
                subject.onSuccess(new ConnectResult(0));
                subject.onComplete();
                reportConnected();
                return;
            case DISCONNECTED:
                tryNextConfig();
                return;
            case AUTH_FAILED:
                // Only the first AUTH_FAILED sets authFailed and resets retryCount to 0. Later
                // ones change nothing.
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

    @Override
    public void prepareLaunch() {
        logStartEvent();
    }
}
