package app.ads2;

import android.content.Context;

import app.common.AdLoader;
import de.blinkt.openvpn.VpnProfile;

import java.util.Objects;

public class ServerObserver implements f8.m_2 {
    public final ConnectFlow.Step parent;
    public final VpnProfile emitter;

    public ServerObserver(ConnectFlow.Step parent, final VpnProfile emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void c(g8.b_2 d) {
    }

    @Override
    public void d(Object o) {
        String pkg = (String) o;
        Context ctx = parent.task.context;
        ConnectCallback callback = new ConnectCallback(this, pkg, emitter);

        AdLoader.request(ctx, callback);
    }

    @Override
    public void a(Throwable e) {
        e = Objects.requireNonNull(e);

        w8.a_2<ConnectResult> parent2 = this.parent.task.resultSubject;
        ConnectResult res = new ConnectResult(-3, e.getMessage());
        parent2.g(res);

        parent2.j();
    }

    @Override
    public void b() {
    }
}
