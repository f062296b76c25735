package app.core;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.common.ClientIdentity;
import app.startup.AdsInitListener;

/** Starts the Mobile Ads SDK once, then hands the app's identity to the callback. */
public class AdInitializer {
    public static boolean started = false;

    public static void initialize(Context context, ClientIdentity.Callback callback) {
        synchronized (AdInitializer.class) {
            if (!started) {
                started = true;
                MobileAds.initialize(context, new AdsInitListener());
            }
        }
        ClientIdentity.load(context, callback);
    }
}
