/*
 * Continues a connection attempt once the VPN password arrives: the emitted string is passed with
 * the parsed profile to ClientIdentity.load through a ConnectCallback. If getting the password
 * fails, the connection's result subject is completed with code -3 and the error message, so the
 * wait on that subject in VpnConnection.execute ends with a failed result instead of timing out.
 */
package app.ads2;

import app.common.ClientIdentity;

import java.util.Objects;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ProfileObserver implements Observer {
    public final VpnConnection connection;
    public final de.blinkt.openvpn.VpnProfile profile;

    public ProfileObserver(VpnConnection connection, de.blinkt.openvpn.VpnProfile profile) {
        this.connection = connection;
        this.profile = profile;
    }


    @Override
    public void onNext(Object o) {
        String password = (String) o;
        ClientIdentity.load(connection.context, new ConnectCallback(this, profile, password));
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        Objects.requireNonNull(e);
        connection.resultSubject.onSuccess(new ConnectResult(-3, e.getMessage()));
        connection.resultSubject.onComplete();
    }

    @Override
    public void onComplete() {

    }
}
