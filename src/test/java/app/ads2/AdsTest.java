/*
 * Each test builds MainActivity through home(), drives a flow, runs the main looper, and then
 * reads the shared state, such as the INTERSITIAL_AD events in AdEventTracker. setUp clears cached
 * analytics values and replaces the singletons. tearDown turns ad failures off, clears store
 * purchases, and refreshes PurchaseManager so a paid state does not carry into the next test.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.fenralin.free.Background.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ads.AdEventTracker;
import app.ads.AdInstance;
import app.analytics.AnalyticsLogger;
import app.dialog.VideoRewardDialog;

import com.android.billingclient.api.PlayStore;
import com.fenralin.ad.AdType;
import com.fenralin.free.AppOpenManager;
import com.fenralin.free.MainApplication;
import com.fenralin.free.OpenAdActivity;
import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.PurchaseManager;
import com.fenralin.free.utils.MiscUtil;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial, app-open and native ads as the home screen and the app run them, over the ads and
 * billing stand-ins. AdSlotManager, AdEventTracker, VpnManager and RewardManager are process-wide:
 * each test starts fresh ones.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One hour in milliseconds, used for reward time and the four-hour ad age.
     */
    private static final long HOUR = 60 * 60_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears cached analytics values so flags and counters from earlier tests are not read
        // back.
        AnalyticsLogger.cache.clear();
        AnalyticsLogger.remove("");
        AdEventTracker.INSTANCE.events.clear();
        // A new AdSlotManager, and VpnManager and RewardManager set to null, so the previous
        // test's instances are dropped.
        AdSlotManager.instance = new AdSlotManager();
        VpnManager.instance = null;
        RewardManager.instance = null;
        // Installs the ProcessLifecycleOwner initializer so lifecycle-aware code has a process
        // lifecycle to read.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
    }

    @After
    public void tearDown() {
        AdServer.setLoadsFail(false);
        PlayStore.clear();
        // Refreshing after PlayStore.clear lets PurchaseManager read the now empty store.
        PurchaseManager.getInstance(app).refresh();
        // Idling lets callbacks from the refresh finish inside this test.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity home() {
        // the banner reloads at most every 15 s of uptime
        ShadowSystemClock.advanceBy(Duration.ofSeconds(16));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static long interstitials() {
        // Only interstitials are counted; page and banner events are ignored.
        return AdEventTracker.events.stream().filter(e -> e.type == AdType.INTERSITIAL_AD).count();
    }

    @Test
    public void connectShowsTheLoadedInterstitialAndAnImmediateDisconnectNone() throws Exception {
        MainActivity main = home();
        MainActivity.connectAfterAdCheck(main);
        // waitFor polls until the progress dialog shows; 300 ms of looper time then lets the ad
        // show and close.
        waitFor(() -> main.progressDialog != null && main.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, interstitials());
        assertFalse(main.progressDialog.isShowing());
        // Connecting set the time the reward clock resumed.
        assertTrue(RewardManager.getInstance().resumedAt > 0);
        // 100 ms after the ad the free-time offer opens; its "watch" plays a video for two more hours
        long left = RewardManager.getInstance().getRemainingTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        VideoRewardDialog offer = (VideoRewardDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoRewardDialog).findFirst().get();
        offer.requireView().findViewById(R.id.t5).performClick();
        // The video adds two hours, so the remaining time ends up more than one hour above its
        // earlier value even after time has passed.
        waitFor(() -> RewardManager.getInstance().getRemainingTime() > left + HOUR);

        // Disconnecting right after connecting shows no second interstitial, so the count stays 1,
        // and the state text changes to R.string.ku.
        MainActivity.showAdThenDisconnect(main, false);
        idle();
        assertEquals(1, interstitials());
        assertEquals(main.getString(R.string.ku), main.tvConnectState.getText().toString());
    }

    @Test
    public void disconnectShowsTheAdOfTheDisconnectSlot() throws Exception {
        MainActivity main = home();
        // The disconnect slot's ad is loaded ahead of time, so the disconnect can show it at once.
        AdSlotManager.instance.loadSecondaryAd(main);
        idle();
        assertTrue(AdSlotManager.instance.secondaryAd.isLoaded());
        MainActivity.showAdThenDisconnect(main, false);
        waitFor(() -> main.progressDialog != null && main.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, interstitials());
        // The slot is emptied once its ad has shown.
        assertNull(AdSlotManager.instance.secondaryAd);
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void preloadedInterstitialIsReplacedAfterFourHours() {
        AdSlotManager slots = AdSlotManager.instance;
        slots.preload(app);
        AdInstance first = slots.currentAd;
        // a second preload while the first is still loading keeps it
        slots.preload(app);
        assertSame(first, slots.currentAd);
        idle();
        assertTrue(first.isLoaded());
        // A loaded ad that is still fresh is also kept.
        slots.preload(app);
        assertSame(first, slots.currentAd);
        // Moving the load time back past four hours makes the next preload replace the ad and
        // clear the old one, so its getAd is null.
        slots.primaryLoadTime -= 4 * HOUR + 1000L;
        slots.preload(app);
        assertNotSame(first, slots.currentAd);
        assertNull(first.getAd());
        idle();
        assertTrue(slots.currentAd.isLoaded());
    }

    @Test
    public void appOpenAdShowsOnReturnAndItsActivityFinishesAfterDismissal() {
        AppOpenManager manager = MainApplication.getAppOpenManager();
        // onResume is the app's ON_START handler (called directly: the process lifecycle is shared by all tests)
        manager.onResume();
        idle();
        assertNotNull(manager.appOpenAd);
        // With an ad already loaded, a second ON_START opens OpenAdActivity instead of loading
        // again.
        manager.onResume();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenAdActivity.class.getName(), intent.getComponent().getClassName());

        AppOpenAd shown = manager.appOpenAd;
        // the controller runs the main looper between lifecycle steps: the ad shows and is dismissed
        OpenAdActivity open = Robolectric.buildActivity(OpenAdActivity.class, intent).setup().get();
        // The activity finishes itself once the ad is dismissed, and the manager's showing flag is
        // cleared.
        assertTrue(open.isFinishing());
        assertFalse(manager.isShowing);
        idle();
        // After dismissal a new ad is loaded, distinct from the one shown.
        assertNotNull(manager.appOpenAd);
        assertNotSame(shown, manager.appOpenAd);
    }

    @Test
    public void homeScreenShowsTheNativeBanner() {
        MainActivity main = home();
        idle();
        // One native view sits in the holder, the loading animation is hidden, and the load result
        // is true.
        assertEquals(1, main.bannerAdHolder.getChildCount());
        assertEquals(View.GONE, main.lottieAdLoading.getVisibility());
        assertEquals(Boolean.TRUE, main.adManager.loadResult.get());
        // Showing the banner turns the page's event into PAGE_WITH_AD.
        assertEquals(AdType.PAGE_WITH_AD, AdEventTracker.events.get(AdEventTracker.events.size() - 1).type);
    }

    @Test
    public void exitPanelShowsANativeAdOrTheMessageAlone() {
        MainActivity main = home();
        // With loads failing, the exit panel shows only the message and an empty ad container.
        AdServer.setLoadsFail(true);
        main.handleExit();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.gx).getVisibility());
        assertEquals(main.getString(R.string.fv), main.quitAppFragment.tvMessage.getText().toString());
        assertEquals(0, main.quitAppFragment.flAdContainer.getChildCount());

        AdServer.setLoadsFail(false);
        // A second exit with loads working fills the container, and the app stays open with no
        // progress dialog.
        main.handleExit();
        idle();
        assertEquals(1, main.quitAppFragment.flAdContainer.getChildCount());
        assertFalse(main.progressDialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void paidUserSeesNoAds() {
        // Buying the first product id makes the user paid once PurchaseManager refreshes and the
        // looper runs.
        PlayStore.setPurchase(PurchaseManager.productIds.get(0));
        PurchaseManager.getInstance(app).refresh();
        idle();
        assertTrue(MiscUtil.isNoAD(app));
        MainActivity main = home();
        idle();
        assertEquals(0, main.bannerAdHolder.getChildCount());
        // A paid user gets no banner: the load result is false rather than pending.
        assertEquals(Boolean.FALSE, main.adManager.loadResult.get());

        MainActivity.connectAfterAdCheck(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Connecting creates no primary interstitial, and none is counted.
        assertNull(AdSlotManager.instance.primaryAd);
        assertEquals(0, interstitials());
        MainApplication.getAppOpenManager().loadAd();
        // loadAd returns without starting an app-open load.
        assertFalse(MainApplication.getAppOpenManager().isLoading);
        RewardManager.getInstance().runAfterCheck(main, () -> results.add(true));
        // runAfterCheck runs the action at once, before any idle, and grants no reward.
        assertEquals(List.of(true), results);
        assertTrue(RewardManager.getInstance().rewards.isEmpty());

        main.handleExit();
        // Exit finishes the activity at once, without the ad panel.
        assertTrue(main.isFinishing());
    }
}
