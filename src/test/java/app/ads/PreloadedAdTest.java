/*
 * Tests PreloadedAd over AdServer. A failed load completes the load future with false, a loaded ad
 * shows once and then reports showFailed, the load result completes only after the ad is ready,
 * and a loaded ad expires after four hours. Loads complete on the main looper, so each test idles
 * it before checking; reset turns load failure off and clears the shared event log.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenralin.ad.AdType;
import com.google.android.gms.ads.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreloadedAdTest {

    /**
     * Keeps callback names in call order, so tests can compare the exact sequence.
     */
    static class Recorder implements InterstitialListener {
        final List<String> events = new ArrayList<>();

        public void onLoaded(AdInstance ad) { events.add("loaded"); }
        public void onLoadFailed(AdInstance ad, Object error) { events.add("loadFailed"); }
        public void onShown(AdInstance ad) { events.add("shown"); }
        public void onShowFailed(AdInstance ad, Object error) { events.add("showFailed"); }
        public void onDismissed(AdInstance ad) { events.add("dismissed"); }
    }

    @After
    public void reset() {
        AdServer.setLoadsFail(false);
        AdEventTracker.INSTANCE.events.clear();
    }

    @Test
    public void failedLoadCompletesTheFutureWithFalse() throws Exception {
        AdServer.setLoadsFail(true);
        PreloadedAd ad = new PreloadedAd("");
        Recorder recorder = new Recorder();
        ad.listener = recorder;
        ad.load(Robolectric.buildActivity(Activity.class).get());
        // The load has not finished until the main looper runs.
        assertFalse(ad.isFailed());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isFailed());
        assertFalse(ad.isLoaded());
        // The future resolves to false rather than throwing.
        assertFalse(ad.getLoadFuture().get());
        assertEquals(List.of("loadFailed"), recorder.events);
    }

    @Test
    public void shownOnceIsRecordedAndASecondShowFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreloadedAd ad = new PreloadedAd("");
        Recorder recorder = new Recorder();
        ad.listener = recorder;
        ad.load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> closes = new ArrayList<>();
        // The runnable is the close callback. It runs after a dismissal and after a failed show
        // alike, which gives the two entries checked below.
        ad.show(activity, () -> closes.add("close"));
        assertTrue(ad.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Running the looper shows and dismisses the ad, and the tracker logs an interstitial.
        assertFalse(ad.isShowing());
        assertEquals(AdType.INTERSITIAL_AD, AdEventTracker.events.get(AdEventTracker.events.size() - 1).type);

        // A shown ad is used up: the second show fails without displaying anything but still runs
        // the close callback.
        ad.show(activity, () -> closes.add("close"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown", "dismissed", "showFailed"), recorder.events);
        assertEquals(2, closes.size());
        // The ad reference is cleared after use.
        assertNull(ad.getAd());
    }

    @Test
    public void loadResultCompletesOnceTheAdIsStored() {
        PreloadedAd ad = new PreloadedAd("");
        ad.load(Robolectric.buildActivity(Activity.class).get());
        boolean[] readyWhenDone = new boolean[1];
        // thenRun is registered before idling, so it runs as the load completes and proves isReady
        // is already true at that point.
        ad.loadResult.thenRun(() -> readyWhenDone[0] = ad.isReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(readyWhenDone[0]);
    }

    @Test
    public void loadedAdIsReadyUntilItExpiresAfterFourHours() {
        PreloadedAd ad = new PreloadedAd("");
        ad.load(Robolectric.buildActivity(Activity.class).get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isReady());
        assertFalse(ad.isExpired());
        // Four hours plus one second passes the expiry limit; exactly four hours is not tested.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(4).plusSeconds(1));
        assertTrue(ad.isExpired());
    }
}
