package app.ads2;

import android.content.Context;
import android.os.SystemClock;

import de.blinkt.openvpn.VpnProfile;
import app.startup.StringDecoder;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.core.VpnState;
import com.fenralin.free.utils.MiscUtil;

import de.blinkt.openvpn.core.VpnStatus;

import app.state.ConnectionState;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class VpnConnectTask extends BaseConnectTask {
    @Override
    public f8.i_2<Boolean> checkPermission() {
        setStopped(false);
        return f8.i_2.b(new f8.k_2<Boolean>() {
            @Override
            public void a(f8.j_2<Boolean> emitter) {
                f8.i_2.i(VpnConnectTask.this.resultSubject)
                        .p(90L, TimeUnit.SECONDS, f8.i_2.g(new TimeoutException(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                        .o(v8.a_2.c)
                        .l(v8.a_2.c)
                        .a(new SimpleObserver() {
                            @Override
                            public void d(Object value) {
                                ConnectResult connectResult = (ConnectResult) value;
                                if (!((n8.b_2.a_2) emitter).a()) {
                                    if (connectResult.code == 0) {
                                        ((n8.b_2.a_2) emitter).d(Boolean.TRUE);
                                        ((n8.b_2.a_2) emitter).b();
                                        VpnConnectTask.this.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime);
                                    } else {
                                        ((n8.b_2.a_2) emitter).c(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(VpnConnectTask.this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime, StringDecoder.decode(new byte[]{}, new byte[]{}), VpnConnectTask.this.autoSelect, StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(connectResult.code), StringDecoder.decode(new byte[]{}, new byte[]{}), connectResult.message);
                                        VpnStatus.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + connectResult.message);
                                        VpnConnectTask.this.reportStatus(true);
                                        VpnConnectTask.this.setStopped(true);
                                    }
                                }
                            }

                            @Override
                            public void a(Throwable error) {
                                Objects.requireNonNull(error);
                                if (!((n8.b_2.a_2) emitter).a()) {
                                    ((n8.b_2.a_2) emitter).c(error);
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
        switch ((VpnState) newState.state) {
            case CONNECTED:
                this.resultSubject.g(new ConnectResult(0));
                this.resultSubject.j();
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

    public final void reconnect() {
        if (!this.stopped) {
            int count = this.retryCount + 1;
            this.retryCount = count;
            if (count >= 6) {
                this.resultSubject.g(new ConnectResult(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
                this.resultSubject.j();
                return;
            }
            if (count > 1) {
                reportStatus(false);
            }
            VpnStatus.logbuffer.clear();
            fetchConfig().o(v8.a_2.c).l(v8.a_2.c).a(new f8.m_2() {
                @Override
                public void b() {
                }

                @Override
                public void a(Throwable error) {
                    Objects.requireNonNull(error);
                    VpnConnectTask.this.resultSubject.g(new ConnectResult(-2, error.getMessage()));
                    VpnConnectTask.this.resultSubject.j();
                }

                @Override
                public void c(g8.b_2 disposable) {
                }

                @Override
                public void d(Object value) {
                    ServerConfigResult serverConfigResult = (ServerConfigResult) value;
                    VpnProfile parseOvpnConfig = VpnManager.getInstance().parseOvpnConfig(serverConfigResult);
                    if (parseOvpnConfig == null) {
                        VpnConnectTask.this.reconnect();
                    } else {
                        VpnManager.getInstance().getPassword().a(new ServerObserver(this, parseOvpnConfig));
                    }
                }
            });
        }
    }

    public VpnConnectTask(Context context, ServerConnection connection, int connectionMode, boolean allowFallback) {
        super(context, connection, connectionMode, allowFallback);
    }
}
