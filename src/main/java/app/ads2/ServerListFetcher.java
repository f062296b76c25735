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

public class ServerListFetcher implements f8.k_2<VpnGetServersResp> {
    public final Context context;

    public ServerListFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void a(f8.j_2<VpnGetServersResp> emitter) {
        VpnHelper.reportStatus(this.context);

        VpnGetServersReq req = new VpnGetServersReq();
        req.setIp(VpnHelper.authToken);
        int version = MiscUtil.getVipType(this.context);
        ApiClient.send(this.context, version, VpnManager.getInstance().isConnected(), req, new ResultHandler() {
            @Override
            public void onSuccess(ApiClient.Response response, ApiResponse response2) {
                if (((n8.b_2.a_2) emitter).a()) {
                    return;
                }
                VpnGetServersResp vpnGetServersResp = (VpnGetServersResp) response2;
                if (TextUtils.isEmpty(VpnHelper.authToken)) {
                    VpnHelper.authToken = vpnGetServersResp.ip;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                ((n8.b_2.a_2) emitter).d(vpnGetServersResp);
                ((n8.b_2.a_2) emitter).b();
            }

            @Override
            public void onFailure(ApiClient.Response response, int i, String str, Throwable th, Object obj) {
                if (th == null) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i, StringDecoder.decode(new byte[]{}, new byte[]{}), str);
                } else {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i, StringDecoder.decode(new byte[]{}, new byte[]{}), th.getMessage());
                }

                if (((n8.b_2.a_2) emitter).a()) {
                    return;
                }

                ((n8.b_2.a_2) emitter).c(new VpnException("" + i, str));
            }
        });
    }
}
