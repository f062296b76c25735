package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The app's identity for the API and the VPN login: client id (the package), device id (the
 * Android id) and a user id made from it, so all three stay the same across runs. The code reaches
 * it as AdLoader in app.common, app.loader and app.adloader; the last two are this class.
 */
public class AdLoader {

    /** Told when the identity is ready; callers implement one of the two names. */
    public interface Callback {
        default void onReady(app.loader.AdLoader loader) {
            onConfigReady(loader);
        }

        default void onConfigReady(AdLoader config) {
            onReady((app.loader.AdLoader) config);
        }
    }

    public static AdLoader instance;

    public String clientId;
    public String userId;
    public String deviceId;

    @SuppressLint("HardwareIds")
    public AdLoader(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId == null ? "" : androidId;
        clientId = context.getPackageName();
        userId = UUID.nameUUIDFromBytes((clientId + deviceId).getBytes()).toString();
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null)
            instance = new app.loader.AdLoader(context.getApplicationContext());
        return instance;
    }

    public static void load(Context context, Callback callback) {
        callback.onReady((app.loader.AdLoader) getInstance(context));
    }

    public static void request(Context context, Callback callback) {
        load(context, callback);
    }

    /** The token the VPN login sends: the device id, as the API's token (VpnHelper). */
    public String getToken() {
        return deviceId;
    }

    /** The user id a rewarded ad's server-side verification carries. */
    public String getVerificationData() {
        return userId;
    }
}
