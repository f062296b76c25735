/*
 * Wraps one connection-config API call, which takes no parameters, as an RxJava source.
 * Subscribing refreshes the client registration, then sends the request tagged with the VIP type
 * and whether the VPN is connected. The handler emits the response and completes. On failure it
 * logs to analytics and errors with the code and message, and it skips emitting whenever the
 * subscriber has already disposed. ConnectionConfigObserver is the consumer that applies the
 * result.
 */
package app.ads2;

import android.content.Context;

import com.fenralin.free.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetConnectionConfigReq;
import com.fenralin.networklib.message.VpnGetConnectionConfigResp;

import app.net.ApiClient;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.startup.StringDecoder;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class ConnectionConfigTask implements ObservableOnSubscribe<VpnGetConnectionConfigResp> {
    public final Context context;

    public ConnectionConfigTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void subscribe(ObservableEmitter<VpnGetConnectionConfigResp> emitter) {
        // Must precede send so that the request uses up-to-date identity and network data.
        VpnHelper.reportStatus(context);
        VpnGetConnectionConfigReq req = new VpnGetConnectionConfigReq();
        int vipType = MiscUtil.getVipType(context);
        ApiClient.send(context, vipType, VpnManager.getInstance().isConnected(), req, new ResultHandler() {
            @Override
            public void onSuccess(ApiClient.Response resp, ApiResponse data) {
                // A response that arrives late is discarded silently once the stream is disposed.
                if (emitter.isDisposed()) {
                    return;
                }
                VpnGetConnectionConfigResp msg = (VpnGetConnectionConfigResp) data;
                emitter.onNext(msg);
                emitter.onComplete();
            }

            @Override
            public void onFailure(ApiClient.Response resp, int code, String msg, Throwable ex, Object data) {
                // The logged detail is the exception's message when one was thrown, otherwise the
                // message from the server.
                if (ex == null) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), code, StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
                } else {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), code, StringDecoder.decode(new byte[]{}, new byte[]{}), ex.getMessage());
                }
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg));
            }
        });
    }
}
