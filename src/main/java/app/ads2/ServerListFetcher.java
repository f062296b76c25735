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
        req.setIp(VpnHelper.authToken);
        int version = MiscUtil.getVipType(this.context);
        ApiClient.send(this.context, version, VpnManager.getInstance().isConnected(), req, new ResultHandler() {
            @Override
            public void onSuccess(ApiClient.Response response, ApiResponse response2) {
                if (emitter.isDisposed()) {
                    return;
                }
                VpnGetServersResp vpnGetServersResp = (VpnGetServersResp) response2;
                if (TextUtils.isEmpty(VpnHelper.authToken)) {
                    VpnHelper.authToken = vpnGetServersResp.ip;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                emitter.onNext(vpnGetServersResp);
                emitter.onComplete();
            }

            @Override
            public void onFailure(ApiClient.Response response, int i, String str, Throwable th, Object obj) {
                if (th == null) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i, StringDecoder.decode(new byte[]{}, new byte[]{}), str);
                } else {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i, StringDecoder.decode(new byte[]{}, new byte[]{}), th.getMessage());
                }

                if (emitter.isDisposed()) {
                    return;
                }

                emitter.onError(new VpnException("" + i, str));
            }
        });
    }
}
