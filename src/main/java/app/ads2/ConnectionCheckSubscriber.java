/*
 * Watches a VPN connection attempt. Each emitted tick reads the current state from VpnManager. If
 * the tunnel is still CONNECTING or in ERROR more than 20 past the last attempt, it logs an error
 * to VpnStatus and marks the task as failed. An upstream error is handled the same way, with the
 * throwable's message appended to a logged prefix. The chain owner.owner reaches the ConnectStep
 * held by the CredentialSubscriber passed in, which owns the task and lastAttempt.
 */
package app.ads2;

import android.os.SystemClock;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import app.startup.StringDecoder;
import com.fenralin.free.core.VpnState;
import de.blinkt.openvpn.core.VpnStatus;

public class ConnectionCheckSubscriber
    implements Observer
{

    public final CredentialSubscriber owner;

    public ConnectionCheckSubscriber(CredentialSubscriber credentialSubscriber)
    {
        owner = credentialSubscriber;
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
        String prefix = StringDecoder.decode(new byte[] {}, new byte[] {});
        VpnStatus.logError((new StringBuilder()).append(prefix).append(throwable.getMessage()).toString());
        // The failure is reported first and then setStopped(false) is called; onNext keeps the
        // same order.
        owner.owner.task.reportStatus(false);
        owner.owner.task.setStopped(false);
    }

    @Override
    public void onSubscribe(Disposable disposable)
    {
    }

    @Override
    public void onNext(Object obj)
    {
        long now = SystemClock.elapsedRealtime();
        VpnState state = VpnManager.getInstance().getState().state;
        // Stop when the connection is still connecting or in error after the last attempt
        if (!state.equals(VpnState.CONNECTING) && !state.equals(VpnState.ERROR) || now - owner.owner.lastAttempt <= 20L)
        {
            // Returns with no action when the state is neither CONNECTING nor ERROR, or when now
            // minus lastAttempt is at most 20. For example, a CONNECTING state read 15 after
            // lastAttempt is left alone, while one read 25 after it is reported as a failure.
            return;
        } else
        {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String message = StringDecoder.decode(new byte[] {}, new byte[] {});
            VpnStatus.logError(message);
            owner.owner.task.reportStatus(false);
            owner.owner.task.setStopped(false);
            return;
        }
    }
}
