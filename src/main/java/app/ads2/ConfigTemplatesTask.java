/*
 * Wraps one config-templates API call as an RxJava source. On subscribe it re-initialises the API
 * client through VpnHelper.reportStatus, builds a request from the given id list, and sends it
 * with the user's VIP type and the current connection state. A success emits the single response
 * and completes. A failure logs an analytics event and, if the subscriber is still attached, ends
 * the stream with an error that carries the code and message. Each subscription sends a new
 * request, so a retry operator repeats the whole call.
 */
package app.ads2;

import android.content.Context;

import com.fenralin.free.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetConfigTemplatesReq;
import com.fenralin.networklib.message.VpnGetConfigTemplatesResp;

import app.net.ApiClient;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.startup.StringDecoder;

import java.util.List;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class ConfigTemplatesTask implements ObservableOnSubscribe<VpnGetConfigTemplatesResp> {
    public final Context context;
    public final List ids;

    public ConfigTemplatesTask(Context ctx, List ids) {
        this.context = ctx;
        this.ids = ids;
    }

    @Override
    public void subscribe(ObservableEmitter<VpnGetConfigTemplatesResp> emitter) {
        // Runs before the send so that ApiClient is initialised with the current client identity
        // and address families.
        VpnHelper.reportStatus(context);
        VpnGetConfigTemplatesReq req = new VpnGetConfigTemplatesReq();
        req.set(ids);
        int vipType = MiscUtil.getVipType(context);
        ApiClient.send(context, vipType, VpnManager.getInstance().isConnected(), req, new ResultHandler() {
            @Override
            public void onSuccess(ApiClient.Response resp, ApiResponse data) {
                // The response may arrive after the subscriber has disposed, and nothing is
                // emitted in that case.
                if (emitter.isDisposed()) {
                    return;
                }
                VpnGetConfigTemplatesResp msg = (VpnGetConfigTemplatesResp) data;
                emitter.onNext(msg);
                emitter.onComplete();
            }

            @Override
            public void onFailure(ApiClient.Response resp, int code, String msg, Throwable ex, Object data) {
                // The analytics event carries the exception message when there is one, otherwise
                // the server's message.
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
