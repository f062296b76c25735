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

    public w8.a_2<Boolean> disconnectSignal = new w8.a_2<>();

    public final void retryConnect() {
        if(stopped)
            return;

        retryCount ++;
        createdAt = SystemClock.elapsedRealtime();

        de.blinkt.openvpn.core.VpnStatus.logbuffer.clear();

        fetchConfig()
                .l(v8.a_2.c)
                .o(v8.a_2.c)
                .a(new f8.m_2() {
                    @Override
                    public void d(Object o) {
                        ServerConfigResult r = (ServerConfigResult) o;

                        de.blinkt.openvpn.VpnProfile b = VpnManager.getInstance().parseOvpnConfig(r);

                        if (b == null) {
                            retryConnect();
                        } else {
                            VpnManager.getInstance().getPassword().a(new ProfileObserver(VpnConnection.this, b));
                        }
                    }

                    @Override
                    public void c(g8.b_2 d) {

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
    public f8.i_2<Boolean> checkPermission() {
        return f8.i_2
                .b(new f8.k_2<Boolean>() {
                    @Override
                    public void a(f8.j_2<Boolean> e) {
                        NotificationHelper.update(context);
                        Objects.requireNonNull(VpnManager.getInstance());
                        de.blinkt.openvpn.core.IOpenVPNServiceInternal core = VpnManager.openVpnService;
                        if(core != null) {
                            try {
                                if(core.stopVPN(true)) {
                                    f8.i_2.i(disconnectSignal)
                                            .p(60, TimeUnit.SECONDS, f8.i_2.g(new TimeoutException(StringDecoder.decode(new byte[] {}, new byte[] {}))))
                                            .l(v8.a_2.c)
                                            .o(v8.a_2.c)
                                            .a(new f8.m_2() {
                                                @Override
                                                public void d(Object o) {
                                                    if((Boolean) o) {
                                                        retryConnect();

                                                        n8.b_2.a_2 finalEmitter = (n8.b_2.a_2) e;
                                                        f8.i_2.i(VpnConnection.this.resultSubject)
                                                                .p(75, TimeUnit.SECONDS, f8.i_2.g(new TimeoutException(StringDecoder.decode(new byte[] {}, new byte[] {}))))
                                                                .a(new ConnectResultObserver(finalEmitter, VpnConnection.this));
                                                    } else {
                                                        VpnConnection.logEvent(VpnConnection.this, StringDecoder.decode(new byte[] {}, new byte[] {}), SystemClock.elapsedRealtime() - startTime);

                                                        n8.b_2.a_2 finalEmitter = (n8.b_2.a_2) e;
                                                        Exception exception = new Exception(StringDecoder.decode(new byte[] {}, new byte[] {}));
                                                        finalEmitter.c(exception);
                                                    }
                                                }

                                                @Override
                                                public void c(g8.b_2 d) {

                                                }

                                                @Override
                                                public void a(Throwable err) {
                                                    Objects.requireNonNull(err);
                                                    ((n8.b_2.a_2) e).c(err);
                                                }

                                                @Override
                                                public void b() {
                                                    ((n8.b_2.a_2) e).b();
                                                }
                                            });

                                } else {
                                    ((n8.b_2.a_2) e).d(false);
                                    VpnConnection.logEvent(VpnConnection.this, StringDecoder.decode(new byte[] {}, new byte[] {}), SystemClock.elapsedRealtime() - startTime);
                                }
                            } catch (RemoteException err) {
                                de.blinkt.openvpn.core.VpnStatus.logException(err);
                                ((n8.b_2.a_2) e).c(err);
                            }
                        }
                    }
                })
                .l(v8.a_2.c)
                .o(v8.a_2.c);
    }
}
