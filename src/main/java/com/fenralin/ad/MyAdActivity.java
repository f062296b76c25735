package com.fenralin.ad;

import android.app.Activity;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The app's own full-screen ad activity. Native ads that AdLoader loads for a placement are kept
 * here by placement until shown or destroyed; pendingLoads names the placements still to show.
 * Guard both with the class lock.
 */
public class MyAdActivity extends Activity {
    public static final HashMap<String, AdHolder> loadedAds = new HashMap<>();
    public static final HashSet<String> pendingLoads = new HashSet<>();
}
