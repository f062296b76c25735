/*
 * Builds the location screen from a plain intent and lets its lookup end. Then it checks that
 * without a location the IP and country stay empty, a refresh keeps it that way, a map tap starts
 * nothing and back finishes the screen.
 */
package com.fenralin.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IP location screen as MainActivity.gotoLocation starts it. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Ten rounds of idling the main looper with 50 ms real sleeps between them, about half a
     * second in all. This lets background threads running in real time post their results back and
     * have them run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void hiddenLookupShowsNothingAndRefreshAndMapTapDoNoHarm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class,
                new Intent(context, LocationActivity.class)).setup().get();
        settle();
        // the lookup URL is hidden (""): OkHttp refuses it before any request, the error is dropped
        assertNull(activity.location);
        assertEquals("", activity.tvIP.getText().toString());
        assertEquals("", activity.tvCountry.getText().toString());

        activity.ivRefresh.performClick();
        settle();
        assertNull(activity.location);
        // no location yet: the map tap opens nothing
        activity.maskView.performClick();
        // Returns null when no activity was started since the last check, so this proves the tap
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
