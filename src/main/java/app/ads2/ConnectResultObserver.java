package app.ads2;

import android.os.SystemClock;

import app.startup.StringDecoder;

import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;

public class ConnectResultObserver implements f8.m_2 {
    public final VpnConnection vpn;
    public final n8.b_2.a_2 emitter;

    public ConnectResultObserver(n8.b_2.a_2 emitter, VpnConnection vpnConnection) {
        this.vpn = vpnConnection;
        this.emitter = emitter;
    }


    @Override
    public void d(Object o)  {
        ConnectResult r = (ConnectResult) o;
        if(this.emitter.a()) {
            return;
        }

        if(r.code != 0) {
            String status = StringDecoder.decode(new byte[] {}, new byte[] {});
            long duration = SystemClock.elapsedRealtime() - vpn.startTime;

            if(vpn.logEnabled) {

                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + status,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        ServerConnection.getRealServerId(vpn.serverConnection),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), duration,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        r.code + "",
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        r.message);
            }

            MiscUtil.logFAEvent(status, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ServerConnection.getRealServerId(vpn.serverConnection),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), duration,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    r.code + "",
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    r.message);


            Exception exception = new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
            emitter.c(exception);

            de.blinkt.openvpn.core.VpnStatus.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + r.message);

            vpn.setStopped(true);
            vpn.reportStatus(true);
        } else {
            emitter.d(true);
            emitter.b();
            VpnConnection.logEvent(vpn, StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - vpn.startTime);
        }
    }

    @Override
    public void c(g8.b_2 d) {

    }

    @Override
    public void a(Throwable t) {
        Objects.requireNonNull(t);
        if(this.emitter.a()) {
            return;
        }

        vpn.setStopped(true);
        VpnConnection.logEvent(vpn, StringDecoder.decode(new byte[] {}, new byte[] {}), SystemClock.elapsedRealtime() - vpn.startTime);
        emitter.c(t);

        vpn.setStopped(true);
        vpn.reportStatus(true);
    }

    @Override
    public void b() {

    }
}
