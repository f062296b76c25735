package app.ads2;

import android.os.SystemClock;

import app.startup.StringDecoder;
import com.fenralin.free.core.VpnState;

public class ConnectStateChecker implements f8.m_2 {
    public final ProfileObserver observer;

    public ConnectStateChecker(ProfileObserver observer) {
        this.observer = observer;
    }

    @Override
    public void c(g8.b_2 disposable) {
    }

    @Override
    public void d(Object value) {
        Long tick = (Long) value;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        VpnState vpnState = (VpnState) VpnManager.getInstance().getCurrentState().a;
        if ((vpnState.equals(VpnState.CONNECTING) || vpnState.equals(VpnState.ERROR)) && elapsedRealtime - this.observer.connectResult.this$0.createdAt > 20L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            this.observer.connectResult.this$0.reportStatus(false);
            this.observer.connectResult.this$0.setStopped(false);
        }
    }

    @Override
    public void a(Throwable error) {
    }

    @Override
    public void b() {
    }
}
