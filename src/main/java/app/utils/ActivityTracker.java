package app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.LinkedList;

/** The app's known activities, newest first, read from the framework's ActivityThread when empty. */
public final class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    public final LinkedList<Activity> activityList = new LinkedList<>();
    public boolean useAppContext;

    @SuppressLint("PrivateApi")
    public Object getActivityThread() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
