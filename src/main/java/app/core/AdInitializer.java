package app.core;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.common.AdLoader;
import app.startup.AdsInitListener;

/** Starts the Mobile Ads SDK once, then hands the app's identity to the callback. */
public class AdInitializer {
    public static boolean started = false;

    public static void initialize(Context context, AdLoader.Callback callback) {
        synchronized (AdInitializer.class) {
            if (!started) {
                started = true;
                MobileAds.initialize(context, new AdsInitListener());
            }
        }
        AdLoader.load(context, callback);
    }
}
