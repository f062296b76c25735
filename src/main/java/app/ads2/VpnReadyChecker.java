package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import app.notification.NotificationHelper;
import app.startup.StringDecoder;
import app.state.ConnectionState;

import com.fenralin.free.core.VpnState;
import com.fenralin.free.utils.MiscUtil;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class VpnReadyChecker implements VpnManager.VpnStateListener {

    public w8.a_2<Boolean> resultSubject;
    public Context context;
    public long startTime;
    public boolean retryOnFail;

    public VpnReadyChecker(Context context, boolean retryOnFail) {
        this.context = context;
        this.retryOnFail = retryOnFail;
        resultSubject = new w8.a_2<>();
        startTime = SystemClock.elapsedRealtime();
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public f8.i_2<Boolean> checkPermission() {
        return f8.i_2.b((f8.k_2<Boolean>) emitter -> {
            NotificationHelper.init(context);
            de.blinkt.openvpn.core.IOpenVPNServiceInternal service = VpnManager.getInstance().openVpnService;
            if (service != null) {
                try {
                    if (!service.stopVPN(retryOnFail)) {
                        ((n8.b_2.a_2) emitter).d(Boolean.FALSE);
                        return;
                    }
                    // waits until the state listener reports the outcome, or times out
                    f8.i_2.i(resultSubject)
                            .l(v8.a_2.c)
                            .o(v8.a_2.c)
                            .p(15L, TimeUnit.SECONDS, f8.i_2.g(new TimeoutException(StringDecoder.decode(new byte[]{},
                                    new byte[]{}))))
                            .a(new f8.m_2() {

                                @Override
                                public void c(g8.b_2 d) {
                                }

                                @Override
                                public void a(Throwable e) {
                                    if (e == null) throw new NullPointerException();
                                    if (((n8.b_2.a_2) emitter).a())
                                        return;
                                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{},
                                            new byte[]{}), StringDecoder.decode(new byte[]{},
                                            new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                                    ((n8.b_2.a_2) emitter).c(e);
                                }

                                @Override
                                public void d(Object value) {
                                    Boolean aBoolean = (Boolean) value;
                                    if (!((n8.b_2.a_2) emitter).a()) {
                                        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                                                new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                                        ((n8.b_2.a_2) emitter).d(aBoolean);
                                        ((n8.b_2.a_2) emitter).b();
                                    }
                                }

                                @Override
                                public void b() {
                                    ((n8.b_2.a_2) emitter).b();
                                }
                            });
                } catch (RemoteException e) {
                    de.blinkt.openvpn.core.VpnStatus.logException(e);
                    ((n8.b_2.a_2) emitter).c(e);
                }
            }
        }).o(v8.a_2.c).l(v8.a_2.c);
    }

    @Override
    public void onStateTransition(ConnectionState prevState, ConnectionState currState) {
        switch ((VpnState) currState.state) {

            case DISCONNECTED:
                resultSubject.f(true);
                break;

            case CONNECTED:
                resultSubject.f(false);
                break;
        }
    }
}
