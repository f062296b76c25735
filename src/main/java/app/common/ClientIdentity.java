package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The app's identity for the API and the VPN login: client id (the package), device id (the
 * Android id) and a user id made from it, so all three stay the same across runs.
 */
public class ClientIdentity {

    /** Told when the identity is ready. */
    public interface Callback {
        void onReady(ClientIdentity identity);
    }

    public static ClientIdentity instance;

    public String clientId;
    public String userId;
    public String deviceId;

    @SuppressLint("HardwareIds")
    public ClientIdentity(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId == null ? "" : androidId;
        clientId = context.getPackageName();
        userId = UUID.nameUUIDFromBytes((clientId + deviceId).getBytes()).toString();
    }

    public static synchronized ClientIdentity getInstance(Context context) {
        if (instance == null)
            instance = new ClientIdentity(context.getApplicationContext());
        return instance;
    }

    public static void load(Context context, Callback callback) {
        callback.onReady(getInstance(context));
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
