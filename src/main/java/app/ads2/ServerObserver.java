package app.ads2;

import android.content.Context;

import app.common.ClientIdentity;
import de.blinkt.openvpn.VpnProfile;

import java.util.Objects;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ServerObserver implements Observer {
    public final ConnectFlow.Step parent;
    public final VpnProfile emitter;

    public ServerObserver(ConnectFlow.Step parent, final VpnProfile emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        String pkg = (String) o;
        Context ctx = parent.task.context;
        ConnectCallback callback = new ConnectCallback(this, pkg, emitter);

        ClientIdentity.load(ctx, callback);
    }

    @Override
    public void onError(Throwable e) {
        e = Objects.requireNonNull(e);

        ResultSubject<ConnectResult> parent2 = this.parent.task.resultSubject;
        ConnectResult res = new ConnectResult(-3, e.getMessage());
        parent2.onSuccess(res);

        parent2.onComplete();
    }

    @Override
    public void onComplete() {
    }
}
