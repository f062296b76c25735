package app.ads2;

import android.content.Context;

import com.fenralin.free.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetConnectionConfigReq;
import com.fenralin.networklib.message.VpnGetConnectionConfigResp;

import app.net.ApiClient;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.startup.StringDecoder;

public class ConnectionConfigTask implements f8.k_2<VpnGetConnectionConfigResp> {
    public final Context context;

    public ConnectionConfigTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void a(f8.j_2<VpnGetConnectionConfigResp> emitter) {
        VpnHelper.reportStatus(context);
        VpnGetConnectionConfigReq req = new VpnGetConnectionConfigReq();
        int userID = MiscUtil.getVipType(context);
        ApiClient.send(context, userID, VpnManager.getInstance().isConnected(), req, new ResultHandler() {
            @Override
            public void onSuccess(ApiClient.Response resp, ApiResponse data) {
                if (((n8.b_2.a_2) emitter).a()) {
                    return;
                }
                VpnGetConnectionConfigResp msg = (VpnGetConnectionConfigResp) data;
                ((n8.b_2.a_2) emitter).d(msg);
                ((n8.b_2.a_2) emitter).b();
            }

            @Override
            public void onFailure(ApiClient.Response resp, int code, String msg, Throwable ex, Object data) {
                if (ex == null) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), code, StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
                } else {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), code, StringDecoder.decode(new byte[]{}, new byte[]{}), ex.getMessage());
                }
                if (((n8.b_2.a_2) emitter).a()) {
                    return;
                }
                ((n8.b_2.a_2) emitter).c(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg));
            }
        });
    }
}
