/*
 * Tests RewardManager's free-time bookkeeping with a Robolectric-built BaseActivity as host. It
 * covers video rewards with their cooldown and daily cap, the gift hour from runAfterCheck, the
 * rewarded-ad dialog and the time a connect and disconnect cycle uses up. Each test starts from a
 * cleared AnalyticsLogger cache and a newly built RewardManager singleton. Ad loads finish
 * asynchronously, so tests wait with waitFor or by idling the main looper. AdServer's failure
 * switch is turned off after each test.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenralin.free.Background.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;
import app.dialog.RewardTimerDialog;

import com.fenralin.free.R;
import com.fenralin.free.core.Reward;
import com.fenralin.free.core.RewardType;
import com.google.android.gms.ads.AdServer;

import de.blinkt.openvpn.core.ConnectionStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Free time and rewarded ads through RewardManager, hosted by the app's BaseActivity, over the ads
 * stand-in. Every store key is "": the rewards list, the used time and the last-reward time replace
 * each other there.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    /**
     * One hour in milliseconds; range checks below accept up to a minute less than a multiple of
     * it, since time passes between the grant and the read.
     */
    private static final long HOUR = 60 * 60_000L;
    private BaseActivity activity;
    private RewardManager rm;
    /**
     * Callback names in the order they fired; record() appends here so a test can assert which of
     * reward, closed, dismissed or connect ran.
     */
    private final List<String> ran = new ArrayList<>();

    @Before
    public void setUp() {
        // Clearing the cache and nulling the singleton before getInstance gives each test a new
        // manager instead of the one a previous test filled.
        AnalyticsLogger.cache.clear();
        AnalyticsLogger.remove("");
        RewardManager.instance = null;
        rm = RewardManager.getInstance();
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // toasts.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The failure switch is set through a static call; leaving it on would make ad loads fail
        // in later tests.
        AdServer.setLoadsFail(false);
    }

    private Runnable record(String name) {
        return () -> ran.add(name);
    }

    private String lastToast() {
        // Reads the text of the newest toast; with no toast shown getLatestToast has nothing to
        // return, so call this only after a toast is expected.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void watchedVideoGivesTwoHoursAndASecondTryInTheCooldownDoesNothing() throws Exception {
        // The first video loads asynchronously; once time appears it must be just under two hours,
        // and the loading dialog must be closed again.
        rm.showVideo(activity);
        waitFor(() -> rm.getRemainingTime() > 0);
        long left = rm.getRemainingTime();
        assertTrue(left > 2 * HOUR - 60_000L && left <= 2 * HOUR);
        assertFalse(activity.progressDialog.isShowing());

        rm.showVideo(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // inside the five-minute cooldown the code returns silently: no ad, no message
        assertEquals(1, rm.rewards.size());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void afterFiveVideosInADayTheLimitMessageIsShown() {
        // Five grants reach the daily cap, and moving each stamp ten minutes back puts them past
        // the five-minute cooldown, so the cap is what stops the sixth video.
        for (int i = 0; i < 5; i++) {
            rm.grantVideoTime();
        }
        for (Reward reward : rm.rewards) {
            reward.rewardStamp -= 10 * 60_000L;
        }
        rm.showVideo(activity);
        assertEquals(activity.getString(R.string.ju), lastToast());
        // A null progressDialog shows the limit check returns before any loading dialog is
        // created.
        assertNull(activity.progressDialog);
    }

    @Test
    public void videoWithNoFillGivesNoTimeAndSaysSo() throws Exception {
        // With loads failing there is no ad to show, so the no-fill message must appear and no
        // time may be granted.
        AdServer.setLoadsFail(true);
        rm.showVideo(activity);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.hj), lastToast());
        assertEquals(0, rm.getRemainingTime());
    }

    @Test
    public void gateClaimsTheDailyGiftHourThenOffersTheTimerDialog() {
        // The first gate of the day claims the gift, about one hour, and runs the action straight
        // away.
        rm.runAfterCheck(activity, record("connect"));
        assertEquals(List.of("connect"), ran);
        assertEquals(RewardType.GIFT, rm.rewards.get(0).type);
        assertTrue(rm.getRemainingTime() > HOUR - 60_000L);

        // One hour of used time cancels the gift hour, so the second gate cannot run the action
        // and must offer the dialog.
        rm.usedMillis = HOUR;
        rm.runAfterCheck(activity, record("connect"));
        // the gift was claimed today: RewardTimerDialog instead, whose button plays a video for time
        shadowOf(Looper.getMainLooper()).idle();
        RewardTimerDialog dialog = (RewardTimerDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        dialog.requireView().findViewById(R.id.t5).performClick();
        // Gift hour plus two video hours, minus the hour used, leaves about two hours; the connect
        // action still ran only once.
        waitFor(() -> rm.getRemainingTime() > HOUR);
        assertEquals(1, ran.size());
    }

    @Test
    public void rewardedAdForAVipServerOpensAnHourThatTheSharedKeyCloses() throws Exception {
        // With false, the dialog path plays the ad and reports only the reward callback; it grants
        // no free time.
        rm.showRewardDialog(activity, false, record("reward"), record("closed"), record("dismissed"));
        waitFor(() -> !ran.isEmpty());
        assertEquals(List.of("reward"), ran);
        assertEquals(0, rm.getRemainingTime());

        // runAfterAd marks the user rewarded; setting the last-shown time one hour and one second
        // back makes isRewarded false.
        rm.runAfterAd(activity, record("connect"));
        assertTrue(rm.isRewarded());
        AnalyticsLogger.putLong("", System.currentTimeMillis() - HOUR - 1000L);
        assertFalse(rm.isRewarded());
        rm.saveLastShown();
        // saving free time writes the used time (0) under the same key: the hour is gone
        rm.grantVideoTime();
        assertFalse(rm.isRewarded());
    }

    @Test
    public void vipAdWithNoFillFallsBackAndEndsClosed() throws Exception {
        AdServer.setLoadsFail(true);
        rm.showRewardDialog(activity, false, record("reward"), record("closed"), record("dismissed"));
        waitFor(() -> !ran.isEmpty());
        assertEquals(List.of("closed"), ran);
        assertFalse(rm.isRewarded());
    }

    @Test
    public void disconnectConsumesTheConnectedTimeAndTheSharedKeyLosesTheRewards() {
        rm.grantVideoTime();
        // A fresh VpnManager gets CONNECTED, then NOPROCESS; moving resumedAt half an hour back in
        // between charges thirty minutes on disconnect.
        VpnManager.instance = null;
        VpnManager vm = VpnManager.getInstance();
        new StateUpdateTask(vm, "CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED, null).run();
        rm.resumedAt = System.currentTimeMillis() - HOUR / 2;
        new StateUpdateTask(vm, "NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED, null).run();
        // Both counters are reset, and the half hour comes off the two-hour grant, leaving about
        // one and a half hours.
        assertEquals(0, rm.resumedAt);
        assertEquals(0, rm.usedMillis);
        long left = rm.getRemainingTime();
        assertTrue(left > HOUR + HOUR / 2 - 60_000L && left <= HOUR + HOUR / 2);

        // the list was saved and then overwritten by the used time under the same key: a restart
        // reads no rewards
        RewardManager.instance = null;
        assertEquals(0, RewardManager.getInstance().getRemainingTime());
    }
}
