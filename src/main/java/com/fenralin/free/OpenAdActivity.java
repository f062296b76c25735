/*
 * Full-screen placeholder that `AppOpenManager.onResume` starts so the app-open ad can be shown
 * from a fresh screen.
 */
package com.fenralin.free;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdActivity;
import com.fenralin.ad.MyAdActivity;
import com.fenralin.free.utils.MiscUtil;

import androidx.appcompat.app.AppCompatActivity;
import app.startup.AppOpenActivityCallback;

/**
 * It stays open while the ad plays and is finished immediately when nothing can be shown.
 */
public final class OpenAdActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a9);

        // The portrait lock is skipped only on API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (MainApplication.getAppOpenManager() != null) {
            AppOpenManager adMgr = MainApplication.getAppOpenManager();
            if (!MiscUtil.isNoAD(adMgr.application)) {
                // With nothing fresh to show, the screen closes at once and a new load is started
                // so a later foregrounding can succeed.
                if (adMgr.isShowing || !adMgr.isAdAvailable()) {
                    finish();
                    adMgr.loadAd();
                    return;
                }
                // `currentActivity` still refers to the screen that was in front before this one,
                // because the manager does not track creation; `show` presents the ad over that
                // screen.
                if (!(adMgr.currentActivity instanceof AdActivity || adMgr.currentActivity instanceof MyAdActivity)) {
                    AppOpenActivityCallback callback = new AppOpenActivityCallback(adMgr, this);
                    adMgr.appOpenAd.setFullScreenContentCallback(callback);
                    adMgr.appOpenAd.show(adMgr.currentActivity);
                    return;
                }
            }
            // Reached when ads are disabled or an ad screen is already in front.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing the back key prevents leaving this screen while the ad flow is running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
