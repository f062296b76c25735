/*
 * Drives MainActivity under Robolectric through first and later starts, paid and unpaid users,
 * navigation, connect, disconnect and reward flows. setUp resets the static state a new process
 * would have: the key-value store, AnalyticsLogger's cache, VpnStatus and the VpnManager and
 * CoreManager singletons. start builds the screen and runs both the Robolectric clock and the
 * real-time background threads until they settle. tearDown waits for background work again,
 * detaches the screen from EventBus and drops any purchase, so later tests start from an unpaid,
 * unregistered state.
 */
package com.fenralin.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.android.billingclient.api.PlayStore;
import com.fenralin.free.Background;
import com.fenralin.free.R;
import com.fenralin.free.core.PurchaseManager;
import com.fenralin.free.fragments.SplashWithAdFragment;
import com.fenralin.free.fragments.SplashWithoutAdFragment;
import com.fenralin.free.utils.MiscUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.ads2.VpnManager;
import com.fenralin.free.core.CoreManager;
import com.fenralin.ad.AdType;
import com.fenralin.free.core.VpnState;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import app.ads.AdEventTracker;
import app.analytics.AnalyticsLogger;
import app.base.ConsentManager;
import app.connect.SplashAdCallback;
import app.dialog.RewardExpiredDialog;
import app.events.GuideFinishEvent;
import app.notification.VpnLauncher;
import app.connect.TipShowSubscriber;
import app.startup.StringDecoder;
import app.ui.flow.PrivacyPromptFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start so tearDown can unregister it; it stays null in a test that never calls start.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // a new process: the store starts empty
        app.notification.MmkvInstances.instances.clear();
        // Clearing the instances and the default lets getDefault create a fresh store after
        // initialize, and AnalyticsLogger is pointed at that new store.
        app.notification.MmkvInstances.defaultInstance = null;
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication());
        AnalyticsLogger.mmkv = app.notification.MmkvInstances.getDefault(RuntimeEnvironment.getApplication());
        AnalyticsLogger.cache.clear();
        // a new process: the VPN singletons start over
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        VpnManager.instance = null;
        // CoreManager's instance field is private, so reflection clears it; the first null of set
        // stands for the static field's missing owner object.
        Field core = CoreManager.class.getDeclaredField("instance");
        core.setAccessible(true);
        core.set(null, null);
        // Registers androidx's process lifecycle initializer, so ProcessLifecycleOwner follows the
        // activities this test starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    @After
    public void tearDown() {
        // Waits for background work first, so nothing from this test still runs while its state is
        // being cleared.
        Background.settle();
        // later tests' events reach no earlier screen (a first run's GuideFinishEvent would add a splash there)
        if (activity != null) EventBus.getDefault().unregister(activity);
        PlayStore.clear();
        // After the store is cleared, refresh makes the PurchaseManager singleton drop any paid
        // state before the next test.
        PurchaseManager.getInstance(RuntimeEnvironment.getApplication()).refresh();
        ShadowLooper.idleMainLooper();
    }

    private ActivityController<MainActivity> start(boolean firstRun) {
        // With firstRun true nothing is written, so the store emptied in setUp gives the look of a
        // first start.
        if (!firstRun) {
            // the flag the privacy prompt clears (its key is hidden)
            AnalyticsLogger.setFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Ten seconds of Robolectric clock let the splash and startup timers fire. Background
        // threads then get real time to finish and post back.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Background.settle();
        return controller;
    }

    @Test
    public void firstRunShowsThePrivacyPromptWhoseHiddenTagKeepsTheSplashOut() {
        start(true);
        // On a first start the prompt is the only fragment, so it is index 0.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PrivacyPromptFragment);
        activity.findViewById(R.id.cx).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Read with a default of true, so false proves accepting the prompt wrote the flag.
        assertFalse(AnalyticsLogger.getBoolean("", true));
        // onGuideFinish adds the splash only when no fragment has the (hidden, "") tag: the prompt has it
        assertTrue(activity.flSplash.getVisibility() == View.VISIBLE);
    }

    @Test
    public void laterRunShowsTheSplashWithTheAppOpenAdThenHome() {
        start(false);
        assertEquals(View.INVISIBLE, activity.flSplash.getVisibility());
        assertEquals(activity.getString(R.string.ku), activity.tvConnectState.getText().toString());
    }

    @Test
    public void paidUserGetsTheSplashWithoutAdsAndNoAds() {
        // The purchase is set and refreshed, and the looper idled, before start, so the screen
        // builds for a paid user.
        PlayStore.setPurchase(PurchaseManager.productIds.get(0));
        PurchaseManager.getInstance(RuntimeEnvironment.getApplication()).refresh();
        ShadowLooper.idleMainLooper();
        ActivityController<MainActivity> controller = start(false);
        assertEquals(View.INVISIBLE, activity.flSplash.getVisibility());
        assertEquals(View.VISIBLE, activity.ivVipFlag.getVisibility());
        assertEquals(View.GONE, activity.flAdContainer.getVisibility());
        // back with no ads to show: the app closes at once
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitPanelConfirmFinishesAndCancelHidesIt() {
        start(false);
        // The exit panel opens; five seconds of clock let its ad load into the panel's container.
        activity.findViewById(R.id.ih).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View panel = activity.findViewById(R.id.gx);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(activity.quitAppFragment.flAdContainer.getChildCount() > 0);
        // The first button hides the panel; reopening it and pressing the other button finishes
        // the activity.
        activity.quitAppFragment.getView().findViewById(R.id.ib).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.ih).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        activity.quitAppFragment.getView().findViewById(R.id.ip).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerAndButtonsOpenTheirScreens() {
        start(false);
        // Each row holds one menu id, and screens holds the expected activity at the same index.
        int[][] items = {{R.id.nav_about}, {R.id.nav_settings}, {R.id.nav_privacy}};
        Class<?>[] screens = {About.class, SettingsActivity.class, WebActivity.class};
        for (int i = 0; i < items.length; i++) {
            MenuItem item = new RoboMenuItem(items[i][0]);
            assertTrue(activity.onNavigationItemSelected(item));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Each button is checked against the next started activity, so each click must start
        // exactly one screen. The server list is started for a result.
        activity.findViewById(R.id.io).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LocationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ir).performClick();
        assertEquals(ProxyAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.h_).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.u9).performClick();
        Intent servers = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ServersActivity.class.getName(), servers.getComponent().getClassName());
    }

    @Test
    public void connectAsksForTheVpnPermissionFirst() {
        start(false);
        // Without VPN permission the tap starts the system request for a result and keeps the
        // action to run once it is answered.
        activity.findViewById(R.id.o6).performClick();
        ShadowLooper.idleMainLooper();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(asked);
        assertNotNull(activity.pendingAction);
    }

    @Test
    public void connectOfAPaidUserAfterThePermissionEndsInTheConnectFailedPage() throws Exception {
        PlayStore.setPurchase(PurchaseManager.productIds.get(0));
        PurchaseManager.getInstance(RuntimeEnvironment.getApplication()).refresh();
        ShadowLooper.idleMainLooper();
        start(false);
        activity.findViewById(R.id.o6).performClick();
        ShadowLooper.idleMainLooper();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // VpnService.prepare returns null when permission is already granted, so the action kept
        // before runs when RESULT_OK arrives.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null); // the user allowed the VPN
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK, null);
        Intent failed = null;
        // Up to 500 rounds of one clock second plus 20 ms real time. Any started activity other
        // than the connect-failed screen is skipped.
        for (int i = 0; i < 500 && failed == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && ConnectFailedActivity.class.getName().equals(next.getComponent().getClassName())) failed = next;
        }
        // the hidden address split and IPv6 pattern leave no usable address family, so no config is built
        assertNotNull(failed);
    }

    @Test
    public void billingErrorShowsTheWarningWhoseActionRetries() {
        start(false);
        // The billing event is delivered by a direct call, without going through EventBus.
        activity.onBillingStateEvent(new app.events.BillingStateEvent(PurchaseManager.PurchaseState.ERROR));
        assertEquals(View.VISIBLE, activity.rlWarning.getVisibility());
        // The warning's action retries billing and hides the warning.
        activity.tvWarningAction.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.rlWarning.getVisibility());
    }

    @Test
    public void rewardBarCountsAndItsButtonWatchesAVideoForTime() {
        start(false);
        // The connect-time bar is made visible by hand; two clock seconds let its counters update.
        activity.llConnectTime.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.a5), activity.tvAdd120.getText().toString());
        // the hour/minute/second format is hidden (""), so the counters show nothing
        assertEquals("", activity.tvConnectTimeHour.getText().toString());
        // Tapping it plays a reward video; after five clock seconds the reward time must be above
        // zero.
        activity.tvAdd120.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(app.ads2.RewardManager.getInstance().getRemainingTime() > 0);
    }

    @Test
    public void connectTapWhileConnectingAsksToCancel() {
        start(false);
        // A connecting state makes the next tap ask whether to cancel; the positive button closes
        // the dialog.
        VpnStatus.updateStateString("WAIT", "", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.o6).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    /**
     * The engine stand-in bound as the app binds it, the home screen started, a profile connected with
     * the free time (seconds, 0: no limit) that the connect step hands the engine.
     */
    private void startConnected(long freeSeconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The engine's binder is registered for its component, so when the app binds the service
        // it gets this engine.
        OpenVPNService engine = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                engine.onBind(new Intent(OpenVPNService.START_SERVICE)));
        start(false);
        ConfigParser parser = new ConfigParser();
        parser.parseConfig(new StringReader("client\nremote 127.0.0.1 1194 udp\n"));
        VpnProfile profile = parser.convertProfile();
        ProfileManager.getInstance(app).profiles.put(profile.getUUID().toString(), profile);
        // Started services are cleared so getNextStartedService returns the intent from this
        // launch and not one from start.
        shadowOf(app).clearStartedServices();
        // This profile has no auth-user-pass, so the null password still lets it connect.
        VpnLauncher.startVpn(profile, app, "user", null, 0L, freeSeconds);
        engine.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        Background.waitFor(() -> VpnManager.getInstance().getState().state == VpnState.CONNECTED);
    }

    @Test
    public void secondTapWhileDisconnectingShowsTheWaitMessage() throws Exception {
        PlayStore.setPurchase(PurchaseManager.productIds.get(0)); // paid: the tap disconnects at once, no ad
        PurchaseManager.getInstance(RuntimeEnvironment.getApplication()).refresh();
        startConnected(0L);
        activity.findViewById(R.id.o6).performClick();
        // the engine reports EXITING; its process exits only once the looper runs, which it does not here
        for (int i = 0; i < 500 && VpnManager.getInstance().getState().state != VpnState.DISCONNECTING; i++) Thread.sleep(20);
        // The second tap lands while the state is DISCONNECTING, so it shows the wait toast.
        activity.findViewById(R.id.o6).performClick();
        assertEquals(activity.getString(R.string.cj), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void freeTimeRunningOutWhileConnectedStopsTheVpnAndShowsTheDialogOnce() throws Exception {
        // With five free seconds the VPN is still connected after four clock seconds and must
        // leave CONNECTED after two more.
        startConnected(5L);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(VpnState.CONNECTED, VpnManager.getInstance().getState().state);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Background.waitFor(() -> VpnManager.getInstance().getState().state != VpnState.CONNECTED);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Exactly one expiry dialog is shown, even though the clock runs on after the limit.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RewardExpiredDialog).count());
        assertFalse(VpnManager.openVpnService.stopVPN(false));
    }

    @Test
    public void splashWithInterstitialShowsTheAdTheConsentStepLoaded() {
        start(false); // a returning unpaid start: the app-open splash has run and closed
        // Cleared so only events from the steps below count.
        AdEventTracker.INSTANCE.events.clear();
        // the first run's steps: consent loads the splash interstitial, the accepted prompt adds the splash
        ConsentManager.INSTANCE.callback = new SplashAdCallback(activity.adManager);
        ConsentManager.INSTANCE.request(activity);
        EventBus.getDefault().post(new GuideFinishEvent());
        ShadowLooper.idleMainLooper();
        SplashWithAdFragment splash = (SplashWithAdFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        Background.waitFor(() -> splash.adLoaded); // the server list request has ended (here it fails)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Some tracked ad event has the interstitial type (the constant is spelled as declared).
        assertTrue(AdEventTracker.INSTANCE.events.stream().anyMatch(e -> e.type == AdType.INTERSITIAL_AD));
    }

    /**
     * Searches the whole window for views whose text contains the given text, ignoring case.
     */
    private boolean shows(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void tipOnTheConnectButtonShowsUntilItHasClosedOnce() {
        start(false);
        // not seen yet: the tip's key is hidden (""), and the start stores other values under it
        AnalyticsLogger.setFlag("", false);
        String tip = activity.getString(R.string.lu);
        // what onSplashFinish runs once the banner has loaded
        new TipShowSubscriber(activity).onNext(true);
        // Half a clock second is enough for the tip to appear.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(shows(tip));
        // the tip closes after its time and is marked seen
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(shows(tip));
        assertTrue(MiscUtil.isTipShown(""));
        // A second trigger after the tip has closed once shows nothing.
        new TipShowSubscriber(activity).onNext(true);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(shows(tip));
    }
}
