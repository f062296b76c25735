/*
 * Tests the two rewarded ad units over AdServer. A listener assigned after loadAd still gets the
 * load callback, and showing from onLoaded yields shown, rewarded and dismissed in order. A failed
 * load reports only failed and leaves adType at UNKNOWN. The last test shows through showAd and
 * checks the same load, reward and dismiss path.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedUnitsTest {

    /** Records events; shows the ad as soon as it has loaded, as the app's listeners do. */
    static class ShowOnLoad implements RewardedListener {
        final List<String> events = new ArrayList<>();
        final BaseRewardedAd ad;
        final Activity activity;

        ShowOnLoad(BaseRewardedAd ad, Activity activity) {
            this.ad = ad;
            this.activity = activity;
        }

        /**
         * Showing from inside onLoaded runs the show path within the load callback itself.
         */
        public void onLoaded() { events.add("loaded"); ad.show(activity); }
        public void onLoadFailed(Object error) { events.add("failed"); }
        public void onDismissed() { events.add("dismissed"); }
        public void onShowFailed(Object error) { events.add("showFailed"); }
        public void onShown() { events.add("shown"); }
        public void onRewarded(RewardItem rewardItem) { events.add("rewarded"); }
    }

    @After
    public void reset() {
        AdServer.setLoadsFail(false);
    }

    private List<String> loadThenListen(BaseRewardedAd unit) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        unit.loadAd(activity, null);
        // callers set the listener only after starting the load
        ShowOnLoad listener = new ShowOnLoad(unit, activity);
        // The listener is assigned before idling. The load completes only when the looper runs, so
        // this order checks that the listener is read when the result is delivered, not when
        // loading starts.
        unit.listener = listener;
        // Running the looper delivers the load, and then the show and reward it triggers.
        shadowOf(Looper.getMainLooper()).idle();
        return listener.events;
    }

    @Test
    public void rewardedVideoReachesTheListenerSetAfterLoad() {
        assertEquals(List.of("loaded", "shown", "rewarded", "dismissed"),
                loadThenListen(new RewardedAdUnit("")));
    }

    @Test
    public void rewardedInterstitialShowsAsItselfAndRewards() {
        // The rewarded interstitial unit reports the same four callbacks as the video unit.
        assertEquals(List.of("loaded", "shown", "rewarded", "dismissed"),
                loadThenListen(new RewardedInterstitialUnit("")));
    }

    @Test
    public void failedLoadReachesTheListenerAndLeavesNothingToShow() {
        AdServer.setLoadsFail(true);
        RewardedAdUnit unit = new RewardedAdUnit("");
        assertEquals(List.of("failed"), loadThenListen(unit));
        // No network is recorded when nothing loaded.
        assertEquals(com.fenralin.ad.AdNetwork.UNKNOWN, unit.adType);
    }

    @Test
    public void listenerUnderCallersNamesHearsLoadRewardAndDismissal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRewardedAd ad = new RewardedAdUnit("");
        List<String> events = new ArrayList<>();
        ad.loadAd(activity, null);
        ad.listener = new RewardedListener() {
            // showAd is the other entry name callers use to show the ad.
            @Override public void onLoaded() { events.add("loaded"); ad.showAd(activity); }
            @Override public void onRewarded(RewardItem rewardItem) { events.add("rewarded"); }
            @Override public void onDismissed() { events.add("dismissed"); }
            @Override public void onLoadFailed(Object error) { }
            @Override public void onShowFailed(Object error) { }
            @Override public void onShown() { }
        };
        shadowOf(Looper.getMainLooper()).idle();
        // Only the three callbacks that record anything appear; onShown is left empty here.
        assertEquals(List.of("loaded", "rewarded", "dismissed"), events);
    }
}
