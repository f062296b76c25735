/*
 * Tests the per-app proxy screen against two fake launcher apps registered with Robolectric's
 * package manager. setUp starts CoreManager before the screen opens, then waits until the adapter
 * holds both apps. One test unchecks select-all and saves; it reads the saved package set through
 * MMKV's private preferences and checks the toast and that the screen closed. The other leaves by
 * the back arrow and expects no toast at all.
 */
package com.fenralin.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenralin.free.R;
import com.fenralin.free.core.CoreManager;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import app.ads2.AppContext;
import app.notification.MmkvInstances;

/** The per-app proxy page as the home screen's menu (MainClickListener) opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProxyAppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ProxyAppActivity activity;

    @Before
    public void setUp() throws Exception {
        // the home screen has started the VPN layer, which names the app's store
        CoreManager.getInstance(app).start();
        // The fake apps are registered for exactly this MAIN/LAUNCHER intent. Each ResolveInfo
        // gets activityInfo and its applicationInfo filled in, because a bare ResolveInfo leaves
        // both null.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : new String[]{"org.example.mail", "org.example.maps"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
        activity = Robolectric.buildActivity(ProxyAppActivity.class, new Intent(app, ProxyAppActivity.class))
                .setup().get();
        // The loop runs at most 500 rounds of idle plus a 20 ms real sleep, about 10 s, so loading
        // that runs off the main looper can finish. If both rows never appear, the loop simply
        // ends and the test's first assertion fails.
        for (int i = 0; i < 500 && activity.adapter.getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void selectAllThenDoneSavesTheLeftOutAppsAndCloses() throws Exception {
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Select-all starts checked, so before the user acts no app is left out.
        assertTrue(activity.cbSelectAll.isChecked());

        // the row flips the box: every app was going through the VPN, now every app is left out
        activity.tvSelectAll.performClick();
        assertFalse(activity.cbSelectAll.isChecked());

        activity.ivDone.performClick();
        // saved under the hidden key "" in the app's store (the app never reads it back, so the MMKV
        // stand-in has no reader: its backing preferences are read)
        Field prefs = MMKV.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // After unchecking select-all, both packages are in the saved set: the set holds the apps
        // that are left out, not the chosen ones.
        assertEquals(new HashSet<>(Arrays.asList("org.example.mail", "org.example.maps")),
                ((SharedPreferences) prefs.get(MmkvInstances.getMmkv(AppContext.getInstance().storeId)))
                        .getStringSet("", null));
        assertEquals(activity.getString(R.string.n6),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesWithoutSaving() {
        activity.backToActivity.performClick();
        assertTrue(activity.isFinishing());
        // Robolectric resets ShadowToast between tests, so a null latest toast means this test
        // showed none.
        assertNull(ShadowToast.getLatestToast());
    }
}
