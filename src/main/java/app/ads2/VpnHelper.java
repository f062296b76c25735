/*
 * Static helpers around the API client. reportStatus re-initialises ApiClient with the client
 * identity and the device's address families, and the request sources call it before each send.
 * measureLatency times a single HTTP request. reportServerStatus sends a server status report in
 * the background. fetchServerAuth wraps the server-auth request in an RxJava source that is
 * retried twice on the io scheduler.
 */
package app.ads2;

import android.content.Context;
import android.os.SystemClock;

import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;
import com.fenralin.free.utils.PingUtils;
import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.VpnGetServerAuthReq;
import com.fenralin.networklib.message.VpnGetServerAuthResp;

import app.common.ClientIdentity;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.startup.StringDecoder;

import java.net.HttpURLConnection;
import java.net.URL;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VpnHelper {
    public static String authToken;

    public static void reportStatus(Context context) {
        // Synchronising on the class keeps concurrent callers from interleaving ApiClient.init
        // calls.
        synchronized (VpnHelper.class) {
            DefaultVpnCallback callback = new DefaultVpnCallback();
            ClientIdentity identity = ClientIdentity.getInstance(context);
            // 1 or 2 when only one of the address checks passes, 3 when both do
            int addressFamilies = PingUtils.hasIpv4Address() && PingUtils.hasIpv6Address() ? 3
                    : PingUtils.hasIpv4Address() ? 1 : PingUtils.hasIpv6Address() ? 2 : 0;
            ApiClient.init(2023071001, identity.clientId, identity.userId, identity.deviceId, addressFamilies, callback);
        }
    }

    /**
     * Measures milliseconds from before the connection opens until the status code arrives. Only
     * HTTP 200 counts, for example a start at 1000 and a response at 1180 gives 180. Any other
     * status or any exception returns 0, so 0 means failure, not an instant reply.
     */
    public static long measureLatency(String url) {
        long total = 0;
        long timeStart = SystemClock.elapsedRealtime();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Connect and read each time out after 5 seconds, which ends in the exception path and
            // a result of 0.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int responseCode = conn.getResponseCode();
            // Only the status code is read; the body is never consumed before disconnecting.
            conn.disconnect();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                total = SystemClock.elapsedRealtime() - timeStart;
            }
            return total;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns without reporting when the connection or its server config is missing, or when no
     * template matches the protocol.
     */
    public static void reportServerStatus(Context context, int mode, ServerConnection connection, String serverHost, int protocol, boolean autoFlag, String log) {
        if (connection == null || connection.serverConfig == null) {
            return;
        }

        // The decoded values are not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The matching template's id is what the reporter sends.
        TConfigTemplate template = VpnManager.getServerManager().findTemplate(connection.serverConfig, protocol);

        if (template == null) {
            return;
        }

        ServerStatusReporter reporter = new ServerStatusReporter(context, mode, connection, template.id, autoFlag, log, serverHost);

        // retry(1) re-runs the reporter once after an error. Running on the io scheduler keeps the
        // caller unblocked, and the empty observer drops the outcome either way.
        Observable.create(reporter).retry(1L).subscribeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object t) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static Observable<VpnGetServerAuthResp> fetchServerAuth(Context context) {
        Observable<VpnGetServerAuthResp> request = Observable.create(new ObservableOnSubscribe<VpnGetServerAuthResp>() {
            @Override
            public void subscribe(ObservableEmitter<VpnGetServerAuthResp> emitter) {
                reportStatus(context);
                VpnGetServerAuthReq req = new VpnGetServerAuthReq();
                int vipType = MiscUtil.getVipType(context);
                ApiClient.send(context, vipType, VpnManager.getInstance().isConnected(), req, new ResultHandler() {
                    @Override
                    public void onSuccess(ApiClient.Response resp, ApiResponse data) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        VpnGetServerAuthResp authResp = (VpnGetServerAuthResp) data;
                        emitter.onNext(authResp);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(ApiClient.Response resp, int code, String msg, Throwable ex, Object data) {
                        if (ex == null) {
                            // In this handler the code is passed to analytics as a string and
                            // wrapped in a VpnException with the message.
                            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + code, StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
                        } else {
                            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), "" + code, StringDecoder.decode(new byte[]{}, new byte[]{}), ex.getMessage());
                        }
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(new VpnException("" + code, msg));
                    }
                });
            }
        });
        // retry(2) allows up to three attempts. Each resubscription runs subscribe again, which
        // re-initialises ApiClient and sends a fresh request.
        Observable<VpnGetServerAuthResp> retried = request.retry(2L);
        return retried.subscribeOn(Schedulers.io());
    }
}
