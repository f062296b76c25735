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
    public final VpnProfile callback;

    public CredentialSubscriber(ConnectStep connectstep, VpnProfile subscription)
    {
        owner = connectstep;
        callback = subscription;
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
        Objects.requireNonNull(throwable);
        ResultSubject<ConnectResult> behaviorsubject = owner.session.resultSubject;
        behaviorsubject.onSuccess(new ConnectResult(-3, throwable.getMessage()));
        behaviorsubject.onComplete();
    }

    @Override
    public void onSubscribe(Disposable disposable)
    {
    }

    @Override
    public void onNext(Object obj)
    {
        obj = (String)obj;
        ClientIdentity.load(owner.session.context, new ConnectCallback(this, callback, ((String) (obj))));
    }
}
