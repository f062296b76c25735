/*
 * Receives the credential string for a VPN profile and passes it, with the profile, into
 * ClientIdentity.load through a ConnectCallback so the connect step can continue. On an upstream
 * error it resolves the task's result subject with a ConnectResult of code -3 and the error
 * message, then completes that subject.
 */
package app.ads2;

import app.common.ClientIdentity;
import de.blinkt.openvpn.VpnProfile;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;

public class CredentialSubscriber
    implements Observer
{

    public final ConnectStep owner;
    public final VpnProfile profile;

    public CredentialSubscriber(ConnectStep connectStep, VpnProfile vpnProfile)
    {
        owner = connectStep;
        profile = vpnProfile;
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
        // A null throwable fails here with NullPointerException, before the result subject is
        // touched.
        Objects.requireNonNull(throwable);
        ResultSubject<ConnectResult> resultSubject = owner.task.resultSubject;
        resultSubject.onSuccess(new ConnectResult(-3, throwable.getMessage()));
        resultSubject.onComplete();
    }

    @Override
    public void onSubscribe(Disposable disposable)
    {
    }

    @Override
    public void onNext(Object obj)
    {
        // The item is cast to String, so an item of another type throws ClassCastException before
        // ClientIdentity.load is reached.
        ClientIdentity.load(owner.task.context, new ConnectCallback(this, profile, (String) obj));
    }
}
