/*
 * Rx source that sends one server-status report to the API and emits the response. On subscribe it
 * calls VpnHelper.reportStatus and measures latency only for mode 0. It builds the request from
 * the connection's server id, template id, mode, latency, flag, log and host, then sends it with
 * the VIP type and the current connection state. The callback emits the response and completes, or
 * emits an error built from the code and message. Nothing is emitted once the subscriber has
 * disposed.
 */
package app.ads2;

import android.content.Context;

import app.net.ApiClient;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.startup.StringDecoder;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;
import com.fenralin.networklib.message.VpnReportServerStatusReq;
import com.fenralin.networklib.message.VpnReportServerStatusResp;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class ServerStatusReporter implements ObservableOnSubscribe<VpnReportServerStatusResp> {
    public final Context context;
    public final ServerConnection connection;
    public final boolean autoFlag;
    public final int mode;
    public final String serverHost;
    public final int templateId;
    public final String log;


    public ServerStatusReporter(Context context, int mode, ServerConnection connection, int templateId, boolean autoFlag, String log, String serverHost) {
        this.context = context;
        this.mode = mode;
        this.connection = connection;
        this.templateId = templateId;
        this.autoFlag = autoFlag;
        this.log = log;
        this.serverHost = serverHost;
    }

    @Override
    public void subscribe(ObservableEmitter<VpnReportServerStatusResp> emitter) {
        VpnHelper.reportStatus(this.context);
        try {
            long latency = 0;
            if (this.mode == 0) {
                // Other modes send a latency of 0; the long value is narrowed to int in the
                // request.
                latency = VpnHelper.measureLatency(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            VpnReportServerStatusReq vpnReportServerStatusReq = new VpnReportServerStatusReq();
            // A null serverConfig throws here, and the catch below delivers it as an error.
            vpnReportServerStatusReq.set(this.connection.serverConfig.serverId, this.templateId, this.mode, (int) latency, this.autoFlag, this.log, this.serverHost);
            ApiClient.send(this.context, MiscUtil.getVipType(this.context), VpnManager.getInstance().isConnected(), vpnReportServerStatusReq, new ResultHandler() {
                @Override
                public void onSuccess(ApiClient.Response response, ApiResponse apiResponse) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext((VpnReportServerStatusResp) apiResponse);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onFailure(ApiClient.Response response, int code, String msg, Throwable error, Object extra) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg));
                    }
                }
            });
        } catch (Throwable error) {
            // tryOnError does not throw when the subscriber has already disposed.
            emitter.tryOnError(error);
        }
    }
}
