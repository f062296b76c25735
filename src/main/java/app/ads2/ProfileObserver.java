package app.ads2;

import app.common.ClientIdentity;

import java.util.Objects;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ProfileObserver implements Observer {
    public final VpnConnection connectResult;
    public final de.blinkt.openvpn.VpnProfile observer;

    public ProfileObserver(VpnConnection connectResult, de.blinkt.openvpn.VpnProfile observer) {
        this.connectResult = connectResult;
        this.observer = observer;
    }


    @Override
    public void onNext(Object o) {
        String p = (String) o;
        ClientIdentity.load(connectResult.context, new ConnectCallback(this, observer, p));
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        Objects.requireNonNull(e);
        connectResult.resultSubject.onSuccess(new ConnectResult(-3, e.getMessage()));
        connectResult.resultSubject.onComplete();
    }

    @Override
    public void onComplete() {

    }
}
