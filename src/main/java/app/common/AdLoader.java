package app.common;

import android.content.Context;
import android.provider.Settings;

import app.analytics.AnalyticsLogger;

/**
 * The identity the app sends with its API requests and VPN login (not an ad loader): client id (the
 * package name), user id (the attribution id Adjust gave, once known) and device id (ANDROID_ID); the
 * token the VPN service gets as its user is the device id. load/request hand it to a callback.
 */
public class AdLoader {
    private static AdLoader instance;

    public String clientId;
    public String userId;
    public String deviceId;

    public interface Callback {
        void onConfigReady(AdLoader loader);
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader();
            instance.clientId = context.getPackageName();
            instance.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        instance.userId = AnalyticsLogger.getString(AnalyticsLogger.AD_ID, null);
        return instance;
    }

    public String getToken() {
        return deviceId;
    }

    public static void load(Context context, Callback callback) {
        callback.onConfigReady(getInstance(context));
    }

    public static void request(Context context, Callback callback) {
        load(context, callback);
    }
}
