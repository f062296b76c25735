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

public class ConfigTemplatesTask implements f8.k_2<VpnGetConfigTemplatesResp> {
    public final Context context;
    public final List ids;

    public ConfigTemplatesTask(Context ctx, List ids) {
        this.context = ctx;
        this.ids = ids;
    }

    @Override
    public void a(f8.j_2<VpnGetConfigTemplatesResp> emitter) {
        VpnHelper.reportStatus(context);
        VpnGetConfigTemplatesReq req = new VpnGetConfigTemplatesReq();
        req.set(ids);
        int userID = MiscUtil.getVipType(context);
        ApiClient.send(context, userID, VpnManager.getInstance().isConnected(), req, new ResultHandler() {
            @Override
            public void onSuccess(ApiClient.Response resp, ApiResponse data) {
                if (((n8.b_2.a_2) emitter).a()) {
                    return;
                }
                VpnGetConfigTemplatesResp msg = (VpnGetConfigTemplatesResp) data;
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
