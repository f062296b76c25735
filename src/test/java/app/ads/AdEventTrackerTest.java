/*
 * Tests the process-wide AdEventTracker on the Robolectric clock. It covers interstitial spacing
 * with and without the compact interval, one event per page that an ad upgrades in place, and the
 * history reset after idle time. Each test first clears the shared event list and moves the clock
 * on, since the singleton keeps state between tests.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.fenralin.ad.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdEventTrackerTest {

    @Before
    public void clear() {
        AdEventTracker.INSTANCE.events.clear();
        // Moving ten minutes on leaves timestamps from earlier tests far behind this test's
        // events.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
    }

    @Test
    public void interstitialIsNotShownTwiceInARowAndAgainAfterAPage() {
        AdEventTracker t = AdEventTracker.INSTANCE;
        // An empty history allows an interstitial.
        assertTrue(t.canShowInterstitial(true));
        t.record(AdType.INTERSITIAL_AD, "IntersitialAd");
        // Right after an interstitial with no page in between, one is refused even without the
        // compact time.
        assertFalse(t.canShowInterstitial(false));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        t.recordPage("home");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        t.recordPage("servers");
        // the last interstitial is 2 s old: refused with the compact time, allowed without
        assertFalse(t.canShowInterstitial(true));
        assertTrue(t.canShowInterstitial(false));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // At 32 s after the ad, the compact check allows it as well.
        assertTrue(t.canShowInterstitial(true));
        // The ad is 32 s old: it falls inside a 60 s window and outside a 10 s one.
        assertEquals(1, t.countInterstitialsSince(60_000L));
        assertEquals(0, t.countInterstitialsSince(10_000L));
    }

    @Test
    public void pageIsRecordedOnceAndTurnsIntoPageWithAd() {
        AdEventTracker t = AdEventTracker.INSTANCE;
        t.recordPage("home");
        // Recording the same page name again adds no second event.
        t.recordPage("home");
        assertEquals(1, t.events.size());
        // Recording an ad on the page turns its event into PAGE_WITH_AD carrying the extras, and
        // there is still one event.
        t.record(AdType.PAGE_WITH_AD, "home", "slot", 1);
        assertEquals(1, t.events.size());
        assertEquals(AdType.PAGE_WITH_AD, t.events.get(0).type);
        assertEquals(1, t.events.get(0).getExtras().get("slot"));
    }

    @Test
    public void historyResetsAfterFiveIdleMinutes() {
        AdEventTracker t = AdEventTracker.INSTANCE;
        t.recordPage("a");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        t.recordPage("b");
        // Six idle minutes exceed the five-minute limit, so the next record drops both page
        // events.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        t.record(AdType.INTERSITIAL_AD, "IntersitialAd");
        assertEquals(1, t.events.size());
        // The surviving event carries the current uptime as its timestamp.
        assertEquals(SystemClock.elapsedRealtime(), t.events.get(0).getTimestamp());
    }
}
