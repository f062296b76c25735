/*
 * Application entry point. On create it stores itself for static access, gives the analytics
 * logger its key-value store, creates the app-open ad manager, and starts the Mobile Ads SDK,
 * Adjust attribution and an install referrer connection. The static helpers then control when the
 * app-open ad may show by setting its blockedUntil time.
 */
package com.fenralin.free;

import android.app.Application;
import android.os.SystemClock;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.ads.MobileAds;

import app.analytics.AnalyticsLogger;
import app.notification.MmkvInstances;
import app.startup.AdjustAttributionListener;
import app.startup.AdsInitListener;
import app.startup.InstallReferrerListener;

public class MainApplication extends Application {
    public static MainApplication instance;
    public static AppOpenManager appOpenManager;
    public static boolean notified;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AnalyticsLogger.mmkv = MmkvInstances.getDefault(this);
        appOpenManager = new AppOpenManager(this);
        MobileAds.initialize(this, new AdsInitListener());

        AdjustConfig config = new AdjustConfig(this, getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(new AdjustAttributionListener(this));
        Adjust.onCreate(config);

        InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
        client.startConnection(new InstallReferrerListener(client));
    }

    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    /** Turns the app-open ad on returning to the app on or off. */
    public static void setForegroundAdsEnabled(boolean enabled) {
        if (appOpenManager != null) {
            // On the elapsedRealtime scale used below, -1 is already in the past and
            // Long.MAX_VALUE is never reached.
            appOpenManager.blockedUntil = enabled ? -1L : Long.MAX_VALUE;
        }
    }

    /** No app-open ad for the next millis, e.g. while a system dialog or another ad has the screen. */
    public static void ignoreForegroundFor(long millis) {
        if (appOpenManager != null) {
            // elapsedRealtime counts from boot and does not jump when the wall clock is changed. A
            // later call replaces the earlier block rather than extending it.
            appOpenManager.blockedUntil = SystemClock.elapsedRealtime() + millis;
        }
    }

    public static void setAdCooldown(long millis) {
        ignoreForegroundFor(millis);
    }

    public static void setNotified(boolean value) {
        notified = value;
    }
}
