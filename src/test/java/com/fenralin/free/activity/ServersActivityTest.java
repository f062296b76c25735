/*
 * Exercises the server list screen with one group of four configs put straight into VpnManager's
 * ServerManager: two free servers, one hidden free server and one VIP server. Tests either open
 * ServersActivity on its own, or go through MainActivity's server button and deliver the result
 * back to it. In the second case the outcome is read from MainActivity's pendingAction. Loading
 * and ad flows are waited out with until, which advances the main looper in 10 ms steps, and
 * Background.settle runs after every test. Most tests record a recent rewarded video with
 * saveLastShown before the list opens. The VIP countdown test skips it, so picking a VIP server
 * there runs the countdown and video first.
 */
package com.fenralin.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.free.Background;
import com.fenralin.free.R;
import com.fenralin.networklib.message.TVpnNode;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.ads2.RewardManager;
import app.analytics.AnalyticsLogger;
import app.ads2.ServerConfig;
import app.ads2.ServerGroup;
import app.ads2.ServerManager;
import app.ads2.VpnManager;
import app.connect.ServerChoiceTask;
import app.dialog.CountdownDialog;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import servers.ui.ServerListAdapter;

/** The server list as MainActivity opens it (for result 11111) and what it hands back. */
@RunWith(RobolectricTestRunner.class)
public class ServersActivityTest {
    private ServersActivity activity;

    /**
     * The id doubles as the display name, and every config points at 127.0.0.1. A hidden value of
     * 1 keeps a server out of the list, as the row counts below show.
     */
    private static ServerConfig server(String id, boolean vip, int hidden) {
        ServerConfig c = new ServerConfig();
        c.id = id;
        c.ip = "127.0.0.1";
        c.serverName = id;
        c.isVip = vip;
        c.isHidden = hidden;
        return c;
    }

    @Before
    public void setUp() {
        // a new process: no VPN state left from the last test's home screen
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        // No rewarded video seen in the last hour (its time is kept under a hidden key).
        AnalyticsLogger.putLong("", 0L);
        ServerManager manager = VpnManager.getServerManager();
        ServerGroup group = new ServerGroup();
        group.node = new TVpnNode();
        group.node.name = "Local";
        group.node.countryCode = "US";
        group.servers.add(server("free-1", false, 0));
        group.servers.add(server("free-2", false, 0));
        group.servers.add(server("free-hidden", false, 1));
        group.servers.add(server("vip-1", true, 0));
        // ServerManager is shared across tests, so both lists are cleared before refilling.
        // serverGroups holds the grouping and servers the flat list, and both get the same four
        // configs.
        manager.serverGroups.clear();
        manager.serverGroups.add(group);
        manager.servers.clear();
        manager.servers.addAll(group.servers);
    }

    @After
    public void tearDown() {
        Background.settle();
    }

    private void open() {
        activity = Robolectric.buildActivity(ServersActivity.class).setup().get();
    }

    /**
     * Polls up to 1000 times. Each round advances the main looper's clock 10 ms and sleeps 10 ms
     * of real time for background threads, about 10 s in all. done is called once more after the
     * loop, so a condition that never held fails the test there.
     */
    private void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * The fragments create their adapters after the activity, so the one-element array lets the
     * lambda both test and keep the adapter. It waits until the adapter exists and has at least
     * one row. The VIP tab's field is serverAdapter; the free tab's is serversAdapter.
     */
    private ServerListAdapter list(boolean vip) throws Exception {
        final ServerListAdapter[] adapter = new ServerListAdapter[1];
        until(() -> (adapter[0] = vip ? activity.vipServersFragment.serverAdapter
                : activity.freeServersFragment.serversAdapter) != null && adapter[0].getItemCount() > 0);
        return adapter[0];
    }

    /**
     * Both tabs use id h5 for their list, so each fragment's own view is searched. The list gets
     * the same manual measure and layout as a real pass would give, so view holders exist.
     */
    private View row(boolean vip, int position) {
        RecyclerView view = (vip ? activity.vipServersFragment.getView() : activity.freeServersFragment.getView())
                .findViewById(R.id.h5);
        view.measure(0, 0);
        view.layout(0, 0, 480, 2000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickRow(boolean vip, int position) {
        row(vip, position).performClick();
    }

    @Test
    public void listShowsAutoRowAndGroupThatExpandsAndCollapses() throws Exception {
        RewardManager.getInstance().saveLastShown();
        open();
        ServerListAdapter adapter = list(false);
        assertEquals(2, adapter.getItemCount());
        clickRow(false, 1);
        // Collapsed, the list is the auto row plus the group header: 2 rows. Tapping the header at
        // position 1 adds free-1 and free-2, making 4. The hidden and VIP configs never show in
        // the free tab, and a second tap brings it back to 2.
        assertEquals(4, adapter.getItemCount());
        clickRow(false, 1);
        assertEquals(2, adapter.getItemCount());
    }

    /** The home screen (not a first run) after a tap on its server button: the list it opened. */
    private MainActivity openFromHome() {
        // MainActivity relies on the process lifecycle owner, which this content provider normally
        // sets up at app start, so it is installed by hand.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AnalyticsLogger.setFlag("", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 10 s of delayed work from the home screen's start runs, and background work
        // settles, before the server button u9 is tapped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Background.settle();
        main.findViewById(R.id.u9).performClick();
        RewardManager.getInstance().saveLastShown();
        // The list is started with the exact Intent MainActivity asked a result for, so its extras
        // match a real launch.
        activity = Robolectric.buildActivity(ServersActivity.class,
                shadowOf(main).peekNextStartedActivityForResult().intent).setup().get();
        return main;
    }

    /** The list's result handed to the home screen; it goes on by asking for the VPN permission. */
    private ServerChoiceTask handBack(MainActivity main) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // receiveResult matches the result to the pending request by its Intent. The result code
        // and data are the ones ServersActivity set before finishing.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        return (ServerChoiceTask) main.pendingAction;
    }

    @Test
    public void autoRowPickedFromHomeGoesOnThereWithTheBestServer() throws Exception {
        MainActivity main = openFromHome();
        list(false);
        // The auto row is picked through its inner view da, not by clicking the whole row.
        row(false, 0).findViewById(R.id.da).performClick();
        ServerChoiceTask next = handBack(main);
        assertNull(next.server);
        assertFalse(next.autoSelect);
    }

    @Test
    public void serverPickedFromHomeArrivesThereByItsId() throws Exception {
        MainActivity main = openFromHome();
        list(false);
        // Position 1 expands the group, which puts free-1 at position 2, right under the header.
        clickRow(false, 1);
        clickRow(false, 2);
        assertTrue(activity.isFinishing());
        assertEquals("free-1", handBack(main).server.id);
    }

    @Test
    public void tabsShowTheirNames() {
        RewardManager.getInstance().saveLastShown();
        open();
        assertEquals(activity.getString(R.string.tab_free), activity.views.serversTablayout.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tab_vip), activity.views.serversTablayout.getTabAt(1).getText());
    }

    @Test
    public void vipServerWithoutARecentVideoCountsDownThenPlaysItAndIsUnlockedForTheHour() throws Exception {
        open();
        list(true);
        clickRow(true, 1);
        // In the VIP tab, after the auto row and the header, vip-1 is the only server, at position
        // 2.
        clickRow(true, 2);
        // The countdown is a dialog fragment, so it is looked up in the fragment manager rather
        // than through ShadowDialog.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CountdownDialog));
        until(() -> activity.isFinishing());
        assertTrue(RewardManager.getInstance().isRewarded());
        assertEquals("vip-1", shadowOf(activity).getResultIntent().getStringExtra(""));
    }

    @Test
    public void autoRowOfVipTabHandsBackTheVipFlag() throws Exception {
        RewardManager.getInstance().saveLastShown();
        open();
        list(true);
        row(true, 0).findViewById(R.id.da).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("", false));
    }

    @Test
    public void refreshThatFailsShowsTheRetryDialog() throws Exception {
        // the API stand-in answers 400 to every request the hidden keys make (README)
        com.fenralin.apiserver.ApiServer server = new com.fenralin.apiserver.ApiServer(0, java.nio.file.Files.createTempDirectory("replies").toFile());
        System.setProperty("app.api.url", "http://127.0.0.1:" + server.port() + "/rest/api");
        RewardManager.getInstance().saveLastShown();
        open();
        activity.views.ivRightRefresh.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // A failed refresh must leave serversLoaded false, so the list is not taken as loaded.
        assertFalse(activity.serversLoaded.get());
        server.stop();
    }

    @Test
    public void vipTabBindingUnbindReleasesItsViewAndRefusesASecondCall() throws Exception {
        RewardManager.getInstance().saveLastShown();
        open();
        list(true);
        // Binding the fragment again yields a second Unbinder over the same view. Unbinding it
        // nulls the fragment's bound fields, and ButterKnife's unbinders throw
        // IllegalStateException once their bindings are already cleared.
        Unbinder unbinder = ButterKnife.bind(activity.vipServersFragment, activity.vipServersFragment.getView());
        unbinder.unbind();
        assertNull(activity.vipServersFragment.recyclerView);
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    @Test
    public void backReturnsNothing() {
        RewardManager.getInstance().saveLastShown();
        open();
        // Back sets no result, so Robolectric reports RESULT_CANCELED and a null data Intent.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
