/*
 * Checks StandardAdHolder's load cycle. load starts work whose result arrives only when the main
 * looper runs, the result reaches the listener, and createView builds its view through the factory
 * given to the constructor. JUnit makes a new instance for each test, so the events list starts
 * empty every time.
 */
package com.fenralin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdListener;

@RunWith(RobolectricTestRunner.class)
public class StandardAdHolderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private StandardAdHolder holder() {
        // The factory gets the context and the loaded ad and shows the ad's headline, so the first
        // test reads that headline back from the view.
        StandardAdHolder holder = new StandardAdHolder("unit", (ctx, ad) -> {
            TextView view = new TextView(ctx);
            view.setText(ad.getHeadline());
            return view;
        });
        // Each callback appends one word, so a test can check both which callbacks ran and how
        // many times.
        holder.listener = new AdListener() {
            public void onLoaded(AdHolder adHolder) { events.add("loaded"); }
            public void onFailed(AdHolder adHolder, Object error) { events.add("failed"); }
            public void onClosed(AdHolder adHolder) { events.add("closed"); }
        };
        return holder;
    }

    @Test
    public void loadedAdIsBoundIntoAView() {
        StandardAdHolder holder = holder();
        holder.load(context, null);
        // Still loading until the looper is idled: load does not deliver its result synchronously.
        assertTrue(holder.isLoading());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(holder.isLoading());
        assertEquals(List.of("loaded"), events);
        assertEquals("Test ad", ((TextView) holder.createView(context)).getText().toString());
    }

    @Test
    public void adArrivingAfterDestroyIsDropped() {
        StandardAdHolder holder = holder();
        holder.load(context, null);
        // The holder is destroyed while its result is still queued. When the looper then runs, no
        // listener method is called and the holder does not count as loaded.
        holder.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertFalse(holder.isLoaded());
    }
}
