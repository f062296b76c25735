/*
 * Holds process-wide client settings in static fields and sends signed, encrypted POST requests
 * through one shared OkHttp client. init must run before send: it builds the client, stores the
 * credentials, and restores a saved pair of time values through AnalyticsLogger. send fills a
 * DeviceInfo from the Context and signs it with a random request id, the method number and a
 * server-adjusted timestamp. It wraps that signature and the encrypted request body in a JSON
 * envelope and enqueues the call, passing a RequestCallback wrapped in OkCallback. syncServerTime
 * and currentServerTime share syncTimestamp and serverTimeDelta to turn the local clock into
 * server time.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.fenralin.lib.NativeApi;
import com.fenralin.networklib.EncryptUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsLogger;
import app.startup.StringDecoder;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiClient {
    /**
     * Local time in seconds when the server time was last synced; init sets it to -1 when nothing
     * was stored.
     */
    public static long syncTimestamp;
    /**
     * Holds the raw server timestamp given to syncServerTime, not a difference; currentServerTime
     * subtracts syncTimestamp from it itself.
     */
    public static long serverTimeDelta;

    static public Config config;

    /**
     * Read once at class load and used in every signature, body encryption and response
     * decryption.
     */
    public final static int appId = NativeApi.getAppId();

    /**
     * Null until init. If send runs first, the NullPointerException from newCall is caught there
     * and reported to the handler with code -2.
     */
    static public OkHttpClient httpClient = null;
    public static String clientId;
    public static String clientSecret;
    public static String userToken;
    public static int keyVersion = 0;
    public static int clientType;

    /**
     * Pairs the server's timestamp with the local second it arrived in and persists both, so init
     * can restore them after a restart. Example: server 1000 at local 900 stores 1000 and 900; at
     * local 960, currentServerTime returns 960 + 1000 - 900 = 1060.
     */
    static public void syncServerTime(long serverTimestamp) {
        serverTimeDelta = serverTimestamp;
        // Whole seconds, to match the division in currentServerTime.
        syncTimestamp = System.currentTimeMillis() / 1000;
        AnalyticsLogger.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), syncTimestamp);
        AnalyticsLogger.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), serverTimeDelta);
    }

    /**
     * Replaces the shared client and all credentials on every call. Requests already enqueued keep
     * the old OkHttpClient, but they read appId and keyVersion from the statics when they are
     * decrypted.
     */
    static public void init(int keyVersion , String clientId, String clientSecret,String userToken, int clientType, Config config) {
        ApiClient.config  = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // One listener instance serves every call made by this client.
        builder.eventListener(new LoggingEventListener());
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect, read and write each get their own 50-second limit.
        builder.connectTimeout(50L, timeUnit);
        builder.readTimeout(50L, timeUnit);
        builder.writeTimeout(50L, timeUnit);
        HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier();
        builder.hostnameVerifier(hostnameVerifier);
        ApiClient.httpClient = builder.build();
        ApiClient.keyVersion = keyVersion;
        ApiClient.clientId = clientId;
        ApiClient.clientSecret = clientSecret;
        ApiClient.userToken = userToken;
        Pair<Long,Long> pair = null;
        // Either key can be missing, in which case it reads as -1. Through the pair, the value
        // read on this line ends in ApiClient.serverTimeDelta and the one on the next line ends in
        // syncTimestamp.
        long  serverTimeDelta = AnalyticsLogger.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        long  serverTimestamp = AnalyticsLogger.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        pair = new Pair<Long,Long>(serverTimestamp,  serverTimeDelta);

        syncTimestamp = pair.first;
        ApiClient.serverTimeDelta = pair.second;
        ApiClient.clientType = clientType;

    }

    /**
     * Returns at once; the outcome reaches handler asynchronously. It reports onFailure with -99
     * and sends nothing if the signature is null or empty. It reports -2 if building or enqueueing
     * the call throws. scene and altInterfaceFlag only shape fields of the DeviceInfo.
     */
    static public void send(Context context, int scene, boolean altInterfaceFlag, ApiRequest req, ResultHandler handler) {
        DeviceInfo device = new DeviceInfo();

        // clientId is sent as the app name and clientSecret as the channel; null becomes an empty
        // string below.
        String appName = ApiClient.clientId;
        String channel = ApiClient.clientSecret;
        String userToken = ApiClient.userToken;
        int clientType = ApiClient.clientType;

        // Stored once in milliseconds on the first send and reused after that, so every later
        // request reports that first time, not its own.
        long requestTime = AnalyticsLogger.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);

        if (requestTime < 0) {
            requestTime = System.currentTimeMillis();
            AnalyticsLogger.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), requestTime);
        }

        // Fixed at 1 for every request built here.
        device.platform =1;
        device.appName = appName != null ? appName : "";
        device.token = userToken != null ? userToken : "";
        device.scene = scene;
        device.requestTime = requestTime;
        final PackageManager packageManager = context.getPackageManager();
        final TelephonyManager telephonyManager = (TelephonyManager) (context.getSystemService("phone"));


        device.packageName = context.getPackageName();
        device.osVersion = Build.VERSION.RELEASE;
        device.sdkInt = Build.VERSION.SDK_INT;

        device.androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        device.manufacturer = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.product = Build.PRODUCT;
        // The leading three characters become mcc and the rest mnc, so "310260" gives 310 and 260.
        // Null, or a string of three characters or fewer, gives 0 for both.
        final String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator != null && networkOperator.length() > 3) {
            device.mcc = Integer.parseInt(networkOperator.substring(0, 3));
            device.mnc = Integer.parseInt(networkOperator.substring(3));
        } else {
            device.mcc = 0;
            device.mnc = 0;
        }
        // Stays "UNKNOWN" without ACCESS_NETWORK_STATE. With it, the value is "NULL" when there is
        // no active network, and otherwise MOBILE, WIFI or OTHER.
        String networkType = "UNKNOWN";

        ConnectivityManager connectivityManager = (ConnectivityManager) (context.getSystemService("connectivity"));
        if (packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            NetworkInfo networkInfo = (connectivityManager).getActiveNetworkInfo();
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        networkType = "MOBILE";
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        networkType = "WIFI";
                        break;
                    default:
                        networkType = "OTHER";
                        break;
                }
            } else {
                networkType = "NULL";
            }
        }
        device.networkType = networkType;
        if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            if ((context.getPackageManager()).checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephony = (TelephonyManager) (context.getSystemService("phone"));
                try {
                    String deviceId = (String) (Class.forName(telephony.getClass().getName()).getMethod("getDeviceId").invoke(telephony));
                } catch (Exception e) {
                }
            }
        }
        // Carries the SIM operator name when the SIM is ready, and the literal "NOTREADY" in every
        // other state.
        device.simState = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ? telephonyManager.getSimOperatorName() : "NOTREADY";

        // Becomes 1 only for an interface that is up, has at least one address and passes the name
        // test. A Throwable while listing interfaces leaves it 0.
        int hasNetworkInterface = 0;


        try {
            final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null)
                for (final NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    if (!networkInterface.isUp())
                        continue;
                    if (networkInterface.getInterfaceAddresses().size() == 0)
                        continue;
                    if (("".equals(networkInterface.getName())) || ("".equals(networkInterface.getName()))) {
                        hasNetworkInterface = 1;
                        break;
                    }

                }
        } catch (Throwable ignore) {
        }

        if (hasNetworkInterface == 0) {
            device.hasNetworkInterface = 0;
        } else {
            // A match is reported as 1, or as 2 when altInterfaceFlag is true.
            device.hasNetworkInterface = (!altInterfaceFlag) ? 1 : 2;
        }

        final Locale current = Locale.getDefault();
        device.language = current.getLanguage();
        device.installer = packageManager.getInstallerPackageName(context.getPackageName());
        device.channel = channel != null ? channel : "";
        device.clientType = clientType;


        // The same 40-character id keys the signature and the body encryption, and is handed to
        // RequestCallback to decrypt the reply.
        String requestId = EncryptUtil.randomString(40);
        int method = req.getMethod();
        // In seconds, server-adjusted when a sync pair is known.
        long timestamp = currentServerTime();
        String body = req.toBody();
        device.toJsonString();
        String secret = signRequest(method, requestId, timestamp, device);

        // Checked before any network work. The failure goes straight to the handler without
        // dispatchError, so a null handler is absorbed by the catch.
        if (secret == null || secret.isEmpty()) {
            ErrorInfo errorInfo = new ErrorInfo(5);
            errorInfo.method = method;
            errorInfo.requestId = requestId;
            errorInfo.timestamp = timestamp;
            errorInfo.request = device;
            try {
                handler.onFailure(null, -99, "field f is empty", null, errorInfo);
            } catch (Throwable ign) {
            }
            return;

        }

        // Remains empty if the envelope throws JSONException, and the POST is still sent with that
        // empty body.
        String payload = "";
        JSONObject root = new JSONObject();
        try {
            root.put("", appId);
            root.put("", keyVersion);
            root.put("", requestId);
            root.put("", timestamp);
            root.put("", method);
            root.put("", signRequest(method, requestId, timestamp, device));
            // Encrypted with the same parameters as the signature, but over the request body
            // instead of the device JSON.
            root.put("", EncryptUtil.encrypt(appId, keyVersion, requestId, "" + method, timestamp, body));
            payload = root.toString();
        } catch (JSONException ignore) {
        }
        // verbose is always true for calls made from here.
        RequestCallback callback = new RequestCallback(handler, true, requestId, method, timestamp, req);
        try {
            RequestBody requestBody = RequestBody.create(payload, MediaType.get("text/html"));

            Request.Builder builder = new Request.Builder();
            // the system property "app.api.url" points the client at another server (the stand-in in tests)
            builder.url(System.getProperty("app.api.url", "https://api.fenralin.com/rest/api"));
            builder.method("POST", requestBody);
            Request request = builder.build();

            Call call = (httpClient).newCall(request);

// 添加回调函数
            OkCallback okCallback = new OkCallback(callback);
            // Asynchronous; the response is handled on an OkHttp dispatcher thread, not the
            // caller's.
            call.enqueue(okCallback);

        } catch (Throwable error) {
            ApiClient.handleFailure(callback, error);
        }
    }


    public static String signRequest(int method, String requestId, long timestamp, DeviceInfo device) {
        // The method number is passed as its decimal string. A null DeviceInfo throws here.
        return EncryptUtil.encrypt(appId, keyVersion, requestId, "" + method, timestamp, device.toJsonString());
    }

    /**
     * A null handler is ignored, and anything the handler throws is swallowed, so reporting an
     * error can never raise one.
     */
    public static void dispatchError(ResultHandler handler, Response response, int errorCode, String errorMessage, Throwable throwable, Object errorInfo) {
        if (handler == null) {
            return;
        }
        try {
            handler.onFailure(response, errorCode, errorMessage, throwable, errorInfo);
        } catch (Throwable ignored) {
        }

    }

    /**
     * Only a RequestCallback has a handler to report to; any other Callback fails the cast inside
     * the try, and nothing is reported. The code is always -2 and the message is the throwable's
     * own.
     */
    public static void handleFailure(Callback callback, Throwable error) {
        if (callback == null) {
            return;
        }
        try {
            ApiClient.dispatchError(((RequestCallback) callback).handler, null, -2, error.getMessage(), error, null);
        } catch (Throwable ignore) {
        }
    }

    public static long currentServerTime() {
        // The -1 defaults from init fail this test, so before any sync the plain local clock in
        // seconds is used.
        if (syncTimestamp >= 0 && serverTimeDelta >= 0) {
            return System.currentTimeMillis() / 1000 + serverTimeDelta - syncTimestamp;
        }
        return System.currentTimeMillis() / 1000;
    }

    public interface Config {
    }

    public interface Callback {
    }

    public static class Response {
        public int code;
        public String body;

        /**
         * The headers are accepted but not kept.
         */
        public Response(int code, String body, Map<String, List<String>> headers) {
            this.code = code;
            this.body = body;
        }
    }

}
