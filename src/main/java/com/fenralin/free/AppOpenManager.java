/*
 * Shows an app-open ad whenever the whole app process returns to the foreground. The constructor
 * hooks both per-activity callbacks, which track `currentActivity`, and the process lifecycle,
 * whose start event drives `onResume`. `onResume` either launches `OpenAdActivity`, which reads
 * this manager's public fields and shows the ad, or asks `loadAd` for a fresh ad. `loadAd` runs
 * the request through `TaskDispatcher` and fills `appOpenAd` and `loadTime` from its callback.
 * `isLoading` stops a second request from starting while one is in flight.
 */
package com.fenralin.free;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenralin.ad.MyAdActivity;
import com.fenralin.free.utils.MiscUtil;
import com.fenralin.lib.NativeApi;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.ads.TaskDispatcher;
import app.startup.StringDecoder;
import app.utils.ActivityTracker;
import app.utils.AppHolder;

/**
 * Acts as both an activity-lifecycle callback and a process-lifecycle observer, so one object sees
 * individual screens and app-wide foregrounding.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final String adUnitId = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public final Application application;
    /**
     * Holds the last successfully loaded ad, or null when nothing has loaded yet.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * While true, `onResume` and `OpenAdActivity` skip showing and only request a new ad.
     */
    public boolean isShowing = false;

    public boolean isLoading = false;
    /**
     * Set on a failed load and not read by the code shown.
     */
    public boolean loadFailed = false;

    /**
     * The activity most recently started or resumed, used to skip showing over an ad screen and as
     * the host for `show`.
     */
    public Activity currentActivity;

    /**
     * Wall-clock milliseconds of the last successful load, compared in `isAdAvailable`.
     */
    public long loadTime = 0L;
    /**
     * A value below zero means no block is active; otherwise it is an `elapsedRealtime` deadline
     * before which `onResume` only loads.
     */
    public long blockedUntil = -1L;

    /**
     * Registration happens in the constructor, so a single instance per application is enough to
     * receive every event.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns early when ads are turned off, when a fresh ad is already held, or when a request is
     * pending, so repeated calls cost nothing.
     */
    public void loadAd() {
        if (MiscUtil.isNoAD(application)) {
            return;
        }

        if (isAdAvailable()) {
            return;
        }

        if (isLoading) {
            return;
        }
        // Set before dispatching so that calls arriving during the asynchronous load are ignored.
        isLoading = true;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Clearing the flag here, and in the failure callback, is what lets a later call
                // request again.
                isLoading = false;
                appOpenAd = ad;
                loadTime = (new Date()).getTime();

                NativeApi.handle(StringDecoder.decode(new byte[]{}, new byte[]{}), ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoading = false;
                loadFailed = true;
            }
        };

        // The load itself runs on whatever `TaskDispatcher` provides, and the callback above
        // reports back.
        TaskDispatcher.INSTANCE.execute(() -> AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(), loadCallback));
    }

    /**
     * Worked example: an ad loaded at 10:00 is still reported available at 13:59, and at 14:00 the
     * difference reaches 14400000 and the method returns false.
     */
    public boolean isAdAvailable() {
        // A loaded ad is usable for four hours
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    /**
     * Fires on the process ON_START event, meaning the first activity became visible after the app
     * had been in the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        if (MiscUtil.isNoAD(application)) {
            return;
        }

        // Showing is pointless while an ad is up, when no fresh ad exists, or when an ad screen is
        // already in front, so the method only prepares the next ad.
        if (isShowing || !isAdAvailable() ||
                currentActivity instanceof AdActivity || currentActivity instanceof MyAdActivity) {
            loadAd();
            return;
        }

        long tick = SystemClock.elapsedRealtime();
        // Launches when no block is set (the initial -1) or when the deadline has passed;
        // otherwise it falls to the load branch at the end.
        if (blockedUntil < 0L || blockedUntil < tick) {
            Context context = null;
            ActivityTracker tracker = ActivityTracker.INSTANCE;
            if (!tracker.useAppContext) {
                List<Activity> activityList;
                // Prefers the tracker's own list; the reflective scan below runs only when that
                // list is empty, and it seeds the list for later calls.
                if (!tracker.activityList.isEmpty()) {
                    activityList = new LinkedList<>(tracker.activityList);
                } else {
                    LinkedList<Activity> foundActivities = new LinkedList<>();
                    Activity resumedActivity = null;
                    // Read the running activities from ActivityThread via reflection
                    try {
                        Object activityThread = tracker.getActivityThread();
                        if (activityThread != null) {
                            Field activitiesField = activityThread.getClass().getDeclaredField("mActivities");
                            activitiesField.setAccessible(true);
                            Object activities = activitiesField.get(activityThread);
                            if (activities instanceof Map) {
                                Iterator iterator = ((Map) activities).values().iterator();
                                while (iterator.hasNext()) {
                                    Object record = iterator.next();
                                    Class recordClass = record.getClass();
                                    Field activityField = recordClass.getDeclaredField("activity");
                                    activityField.setAccessible(true);
                                    Activity recordActivity = (Activity) activityField.get(record);
                                    // Only the first unpaused record is taken as the resumed
                                    // activity; it is kept out of the loop's list and placed at
                                    // the head afterwards.
                                    if (resumedActivity == null) {
                                        Field pausedField = recordClass.getDeclaredField("paused");
                                        pausedField.setAccessible(true);
                                        if (!pausedField.getBoolean(record)) {
                                            resumedActivity = recordActivity;
                                            continue;
                                        }
                                    }
                                    // Adding to the front reverses the map's iteration order for
                                    // the remaining activities.
                                    foundActivities.addFirst(recordActivity);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any reflection failure is swallowed, so whatever was collected before
                        // the failure is still used, possibly nothing.
                        e.getMessage();
                    }
                    if (resumedActivity != null) {
                        foundActivities.addFirst(resumedActivity);
                    }
                    tracker.activityList.addAll(foundActivities);
                    activityList = new LinkedList<>(tracker.activityList);
                }
                // The first activity that is neither finishing nor destroyed becomes the launch
                // context; the application from `AppHolder` is the fallback.
                for (Activity candidate : activityList) {
                    if (candidate != null && !candidate.isFinishing() && !candidate.isDestroyed()) {
                        context = candidate;
                        break;
                    }
                }
                if (context == null) {
                    // use AppHolder
                    context = AppHolder.getApp();
                }
            } else {
                context = AppHolder.getApp();
            }

            // use current package name or activity package name
            String packageName = context.getPackageName();
            String className = OpenAdActivity.class.getName();
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(packageName, className);
            intent.setComponent(componentName);
            // If no activity matches this explicit component, the launch is abandoned silently
            // rather than letting `startActivity` throw.
            if (AppHolder.getApp().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() <= 0) {
                return;
            }

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } else {
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Clears the field only when the destroyed activity is the tracked one, so a late destroy of
     * an older screen cannot wipe a newer reference.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.currentActivity == activity) this.currentActivity = null;
    }
}
