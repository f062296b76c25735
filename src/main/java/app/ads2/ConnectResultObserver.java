/*
 * Turns the ConnectResult of a VPN connection attempt into the outcome of the outer stream built
 * in VpnConnection.execute. Code 0 emits true and completes that emitter; any other code sends
 * analytics events, fails the emitter, writes the message to the OpenVPN log and marks the
 * connection stopped. An upstream error, such as the 75-second timeout, likewise stops the
 * connection and is passed on unchanged. Both paths return at once if the emitter is already
 * disposed, so nothing reaches a subscriber that has gone away.
 */
package app.ads2;

import android.os.SystemClock;

import app.startup.StringDecoder;

import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ConnectResultObserver implements Observer {
    public final VpnConnection vpn;
    public final ObservableEmitter emitter;

    public ConnectResultObserver(ObservableEmitter emitter, VpnConnection vpnConnection) {
        this.vpn = vpnConnection;
        this.emitter = emitter;
    }


    @Override
    public void onNext(Object o)  {
        ConnectResult result = (ConnectResult) o;
        if(this.emitter.isDisposed()) {
            return;
        }

        if(result.code != 0) {
            String status = StringDecoder.decode(new byte[] {}, new byte[] {});
            // Time since the connection's startTime, attached to both failure events together with
            // the result code and message.
            long duration = SystemClock.elapsedRealtime() - vpn.startTime;

            // With logging enabled, a copy of the event under a prefixed name is sent first; the
            // plain event below is sent in either case, matching VpnConnection.logEvent.
            if(vpn.logEnabled) {

                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + status,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        ServerConnection.getRealServerId(vpn.serverConnection),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), duration,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        result.code + "",
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        result.message);
            }

            MiscUtil.logFAEvent(status, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ServerConnection.getRealServerId(vpn.serverConnection),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), duration,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    result.code + "",
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    result.message);


            Exception exception = new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
            emitter.onError(exception);

            // The server's message is appended to a decoded prefix so it shows in the OpenVPN
            // status log next to the connection's own lines.
            de.blinkt.openvpn.core.VpnStatus.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + result.message);

            vpn.setStopped(true);
            vpn.reportStatus(true);
        } else {
            emitter.onNext(true);
            emitter.onComplete();
            VpnConnection.logEvent(vpn, StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - vpn.startTime);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable t) {
        // The connection is stopped and an event logged before the error is forwarded, so a
        // timed-out or failed result stream ends the outer stream with that same throwable.
        Objects.requireNonNull(t);
        if(this.emitter.isDisposed()) {
            return;
        }

        vpn.setStopped(true);
        VpnConnection.logEvent(vpn, StringDecoder.decode(new byte[] {}, new byte[] {}), SystemClock.elapsedRealtime() - vpn.startTime);
        emitter.onError(t);

        vpn.setStopped(true);
        vpn.reportStatus(true);
    }

    @Override
    public void onComplete() {

    }
}
