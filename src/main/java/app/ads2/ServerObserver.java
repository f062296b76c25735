/*
 * Receives the password emitted by a connect step, loads the client identity, and passes both to a
 * mode-0 ConnectCallback that starts the VPN. On error it completes the task's result subject with
 * code -3 and the error message, so the caller gets a failed result instead of an exception.
 */
package app.ads2;

import android.content.Context;

import app.common.ClientIdentity;
import de.blinkt.openvpn.VpnProfile;

import java.util.Objects;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ServerObserver implements Observer {
    public final ConnectFlow.Step parent;
    public final VpnProfile profile;

    public ServerObserver(ConnectFlow.Step parent, final VpnProfile profile) {
        this.parent = parent;
        this.profile = profile;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        String password = (String) o;
        Context ctx = parent.task.context;
        // This argument order picks the ConnectCallback constructor that sets mode 0.
        ConnectCallback callback = new ConnectCallback(this, password, profile);

        ClientIdentity.load(ctx, callback);
    }

    @Override
    public void onError(Throwable e) {
        e = Objects.requireNonNull(e);

        ResultSubject<ConnectResult> resultSubject = this.parent.task.resultSubject;
        ConnectResult result = new ConnectResult(-3, e.getMessage());
        // The result is delivered before onComplete closes the subject.
        resultSubject.onSuccess(result);

        resultSubject.onComplete();
    }

    @Override
    public void onComplete() {
    }
}
