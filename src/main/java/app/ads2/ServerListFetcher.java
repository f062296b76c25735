/*
 * Observable source that requests the VPN server list and passes the single response to its
 * subscriber. Each subscription reports status, builds a request that carries the cached
 * VpnHelper.authToken, and sends it through ApiClient with the user's VIP type and the current
 * connection flag. On success the response is emitted once and the stream completes, and the token
 * is filled in from the response if it was still empty. On failure an analytics event is logged,
 * and a VpnException carrying the code is emitted as an error.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import app.net.ApiClient;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.startup.StringDecoder;

import com.fenralin.free.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetServersReq;
import com.fenralin.networklib.message.VpnGetServersResp;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class ServerListFetcher implements ObservableOnSubscribe<VpnGetServersResp> {
    public final Context context;

    public ServerListFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<VpnGetServersResp> emitter) {
        VpnHelper.reportStatus(this.context);

        VpnGetServersReq req = new VpnGetServersReq();
        // The token cached from an earlier response goes out with the request; on the first call
        // it may still be empty.
        req.setIp(VpnHelper.authToken);
        int vipType = MiscUtil.getVipType(this.context);
        ApiClient.send(this.context, vipType, VpnManager.getInstance().isConnected(), req, new ResultHandler() {
            @Override
            public void onSuccess(ApiClient.Response response, ApiResponse data) {
                // A disposed subscriber, for example after the 30-second timeout in
                // VpnManager.fetchServers, receives nothing more.
                if (emitter.isDisposed()) {
                    return;
                }
                VpnGetServersResp vpnGetServersResp = (VpnGetServersResp) data;
                // Only the first response sets the token; later responses leave an existing token
                // unchanged.
                if (TextUtils.isEmpty(VpnHelper.authToken)) {
                    VpnHelper.authToken = vpnGetServersResp.ip;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                emitter.onNext(vpnGetServersResp);
                emitter.onComplete();
            }

            @Override
            public void onFailure(ApiClient.Response response, int code, String msg, Throwable error, Object data) {
                // When there is no Throwable, the server message is logged; otherwise the
                // exception's message is logged in its place.
                if (error == null) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + code, StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
                } else {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + code, StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                }

                // Logging runs before the disposal check, so a failure is recorded even when no
                // one is listening anymore.
                if (emitter.isDisposed()) {
                    return;
                }

                // The numeric code becomes the exception's first argument as text, so callers can
                // branch on it.
                emitter.onError(new VpnException("" + code, msg));
            }
        });
    }
}
