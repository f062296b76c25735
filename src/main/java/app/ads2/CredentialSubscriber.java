package app.ads2;

import app.adloader.AdLoader;
import de.blinkt.openvpn.VpnProfile;
import app.disposable.Disposable;
import app.rx.SingleObserver;
import app.subjects.BehaviorSubject;

import java.util.Objects;

public class CredentialSubscriber
    implements SingleObserver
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
        BehaviorSubject<ConnectResult> behaviorsubject = owner.session.resultSubject;
        behaviorsubject.push(new ConnectResult(-3, throwable.getMessage()));
        behaviorsubject.complete();
    }

    @Override
    public void onSubscribe(Disposable disposable)
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        obj = (String)obj;
        AdLoader.load(owner.session.context, new ConnectCallback(this, callback, ((String) (obj))));
    }
}
