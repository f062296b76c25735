package app.ads2;

import app.loader.AdLoader;

import java.util.Objects;

public class ProfileObserver implements f8.m_2 {
    public final VpnConnection connectResult;
    public final de.blinkt.openvpn.VpnProfile observer;

    public ProfileObserver(VpnConnection connectResult, de.blinkt.openvpn.VpnProfile observer) {
        this.connectResult = connectResult;
        this.observer = observer;
    }


    @Override
    public void d(Object o) {
        String p = (String) o;
        AdLoader.load(connectResult.context, new ConnectCallback(this, observer, p));
    }

    @Override
    public void c(g8.b_2 d) {

    }

    @Override
    public void a(Throwable e) {
        Objects.requireNonNull(e);
        connectResult.resultSubject.g(new ConnectResult(-3, e.getMessage()));
        connectResult.resultSubject.j();
    }

    @Override
    public void b() {

    }
}
