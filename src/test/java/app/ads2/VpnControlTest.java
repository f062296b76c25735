/*
 * Drives VpnManager and its helpers against an OpenVPNService built by Robolectric and bound
 * through the shadow application. It covers connect, launch, disconnect, switching, cancel,
 * auth-failure retry, server choice and persistence, latency probing, connection logs and traffic
 * events. setUp resets both singletons, starts CoreManager against the bound service, and seeds
 * ServerManager with one server, one group and config template 7 encrypted with EncryptUtil. The
 * test registers itself on the default EventBus and collects state values and traffic events in
 * events, guarded by the same lock that seen() uses. Waits poll a condition, and exit() moves
 * looper time forward so the stopped process can end.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import app.analytics.AnalyticsLogger;
import app.events.TrafficUpdateEvent;
import app.events.VpnStateChangedEvent;
import app.notification.MmkvInstances;
import app.state.ConnectionState;

import com.fenralin.free.Background;
import com.fenralin.free.R;
import com.fenralin.free.core.ConnectionLog;
import com.fenralin.free.core.CoreManager;
import com.fenralin.free.core.IpVersion;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.core.VpnState;
import com.fenralin.networklib.EncryptUtil;
import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.TVpnNode;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.observers.TestObserver;

/**
 * The VPN control layer over the engine stand-in. CoreManager and VpnManager are process-wide
 * singletons: each test starts a fresh pair. Hidden strings as the code holds them: every store key
 * is "", the address split and the IPv6 pattern are "" (so the device never counts as having an IPv4
 * or IPv6 address) and the ping command is "".
 */
@RunWith(RobolectricTestRunner.class)
public class VpnControlTest {
    /**
     * Minimal OpenVPN client config pointing at loopback; launch() parses it directly, and
     * template 7 carries it encrypted.
     */
    private static final String CONFIG = "client\nremote 127.0.0.1 1194 udp\nauth-user-pass\n";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private VpnManager vm;
    private ServiceController<OpenVPNService> engine;
    private ServerConfig server;

    @Before
    public void setUp() throws Exception {
        // Resets the static engine status first, so the new VpnManager starts from not-connected
        // rather than a state left by an earlier test.
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        AnalyticsLogger.cache.clear();
        AnalyticsLogger.mmkv = MmkvInstances.getDefault(app);
        VpnManager.instance = null;
        // CoreManager's instance is reached by reflection and nulled, so getInstance below builds
        // a manager bound to this test's service.
        Field core = CoreManager.class.getDeclaredField("instance");
        core.setAccessible(true);
        core.set(null, null);
        // The created service's binder is registered with the shadow application, so bind requests
        // for OpenVPNService receive this engine.
        engine = Robolectric.buildService(OpenVPNService.class).create();
        IBinder binder = engine.get().onBind(new Intent(OpenVPNService.START_SERVICE));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), binder);
        CoreManager.getInstance(app).start();
        vm = VpnManager.getInstance();
        // Idling runs the bind callbacks; clearing started services keeps launch() from picking up
        // an intent started during setup.
        idle();
        shadowOf(app).clearStartedServices();
        server = server("1", 5, "10.0.0.1", null);
        vm.serverManager.servers.add(server);
        ServerGroup group = new ServerGroup();
        group.node = new TVpnNode();
        group.servers.add(server);
        vm.serverManager.serverGroups.add(group);
        TConfigTemplate template = new TConfigTemplate();
        // Id 7 matches the configTemplates array that server() gives every server it builds.
        template.id = 7;
        template.protocol = 1;
        template.content = EncryptUtil.encryptData(CONFIG);
        vm.serverManager.templates.put(7, template);
        // Registering before the wait lets this test collect the NOPROCESS state event that
        // follows start-up.
        EventBus.getDefault().register(this);
        waitFor(() -> "NOPROCESS".equals(vm.getState().stateName));
    }

    @After
    public void tearDown() {
        // The VpnStatus listener lists are static, so this VpnManager is removed to keep later
        // tests' updates away from it before the engine's management stops the VPN.
        EventBus.getDefault().unregister(this);
        VpnStatus.removeStateListener(vm);
        VpnStatus.removeByteCountListener(vm);
        VpnStatus.removeLogListener(vm);
        engine.get().mManagement.stopVPN(false);
    }

    @Subscribe
    public void onState(VpnStateChangedEvent event) {
        synchronized (events) {
            events.add(event.state.state);
        }
    }

    @Subscribe
    public void onTraffic(TrafficUpdateEvent event) {
        synchronized (events) {
            events.add(event);
        }
    }

    /**
     * supportsIpV6 follows whether an IPv6 address is given, and priority becomes autoPriority,
     * the weight the auto-pick test relies on (0 is never picked there).
     */
    private static ServerConfig server(String id, int priority, String ip, String ipV6) {
        ServerConfig config = new ServerConfig();
        config.id = id;
        config.autoPriority = priority;
        config.ip = ip;
        config.ipV6 = ipV6;
        config.supportsIpV6 = ipV6 != null;
        config.countryCode = "de";
        config.configTemplates = new int[]{7};
        return config;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, true);
    }

    private void waitFor(BooleanSupplier condition, boolean runEngine) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper between polls
        // unless runEngine is false; the final assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            if (runEngine) {
                idle();
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean seen(Object event) {
        synchronized (events) {
            return events.contains(event);
        }
    }

    /** The launch part of a connect: a readable profile handed to the password step of a ConnectTask. */
    private ConnectTask launch(String password) throws Exception {
        // The task is stored as pendingRequest before the password step parses and starts the
        // profile.
        ConnectTask task = new ConnectTask(app, ServerConnection.from(server), 1, false);
        vm.pendingRequest = task;
        ServerConfigResult config = new ServerConfigResult();
        config.config = CONFIG;
        config.countryCode = "de";
        VpnProfile profile = vm.parseOvpnConfig(config);
        new CredentialSubscriber(new ConnectStep(task), profile).onNext(password);
        // Robolectric records started services without running them, so the recorded intent is
        // handed to the engine by hand.
        engine.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        return task;
    }

    @Test
    public void connectToChosenServerEndsInErrorAsNoAddressFamilyIsUsable() throws Exception {
        // Hidden split and pattern: the device has neither IPv4 nor IPv6, so no config is built.
        TestObserver<Boolean> result = vm.connect(ServerConnection.from(server), 1, false).test();
        // The result must end in an error, and no engine start may be requested.
        assertTrue(result.await(30, TimeUnit.SECONDS));
        result.assertError(Exception.class);
        waitFor(() -> vm.pendingRequest == null);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void launchedProfileGoesConnectingThenConnected() throws Exception {
        ConnectTask task = launch("secret");
        idle();
        // Both states must be posted; result code 0 marks success, and the chosen server becomes
        // the saved connection.
        waitFor(() -> seen(VpnState.CONNECTED));
        assertTrue(seen(VpnState.CONNECTING));
        assertEquals(0, task.resultSubject.get(10, TimeUnit.SECONDS).code);
        assertEquals(server.id, vm.serverManager.getConnection().serverId);
    }

    private String notified() {
        // Title of the first posted notification; tests compare it with the string resource for
        // each VPN state.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        return String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** The engine's openvpn process exits half a second (looper time) after it is stopped. */
    private void exit() {
        // Moving looper time one second forward covers the half-second exit delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void disconnectStopsTheVpnAndConfirmsEachStateInTheNotification() throws Exception {
        launch("secret");
        assertEquals(app.getString(R.string.hv), notified());
        waitFor(() -> vm.getState().state == VpnState.CONNECTED);
        assertEquals(app.getString(R.string.hu), notified());
        TestObserver<Boolean> stop = vm.disconnectAndWait(app, false).test();
        // Polls without idling until the engine reports DISCONNECTING, then exit() lets the
        // process end and the stop emit TRUE.
        waitFor(() -> vm.getState().state == VpnState.DISCONNECTING, false);
        exit();
        assertTrue(stop.await(10, TimeUnit.SECONDS));
        stop.assertValue(Boolean.TRUE);
        assertEquals(VpnState.DISCONNECTED, vm.getState().state);
        assertEquals(app.getString(R.string.ht), notified());
        // A second disconnect with nothing running emits FALSE.
        assertEquals(Boolean.FALSE, vm.disconnectAndWait(app, false).blockingFirst());
    }

    @Test
    public void withTheEngineUnboundDisconnectAndSwitchEndWithFalse() throws Exception {
        // With no engine service set, there is nothing to stop: disconnect emits FALSE, and
        // starting a switch ends with FALSE as well.
        VpnManager.openVpnService = null;
        TestObserver<Boolean> stop = vm.disconnectAndWait(app, false).test();
        assertTrue(stop.await(10, TimeUnit.SECONDS));
        stop.assertValue(Boolean.FALSE);
        TestObserver<Boolean> switching = new VpnConnection(app, ServerConnection.from(server), 1, false).start().test();
        assertTrue(switching.await(10, TimeUnit.SECONDS));
        switching.assertValue(Boolean.FALSE);
    }

    @Test
    public void switchWhileConnectedStopsTheVpnThenFailsToBuildTheNewConfig() throws Exception {
        launch("secret");
        waitFor(() -> vm.getState().state == VpnState.CONNECTED);
        VpnConnection switching = new VpnConnection(app, ServerConnection.from(server("2", 1, "10.0.0.2", null)), 1, false);
        TestObserver<Boolean> result = switching.start().test();
        waitFor(() -> vm.getState().state == VpnState.DISCONNECTING, false);
        exit();
        assertTrue(result.await(30, TimeUnit.SECONDS));
        // A completed disconnectSignal shows the old VPN was stopped before building the new
        // server's config failed.
        assertTrue(switching.disconnectSignal.isDone());
        result.assertError(Exception.class);
    }

    @Test
    public void authFailureStartsAReconnectOfTheSavedServerOnceTheProcessExits() throws Exception {
        // An empty password fails authentication; after pendingRequest is cleared, VpnManager
        // installs a VpnConnectTask as the new pending request and counts one retry.
        launch("");
        vm.pendingRequest = null;
        idle();
        waitFor(() -> vm.pendingRequest instanceof VpnConnectTask, false);
        VpnConnectTask task = (VpnConnectTask) vm.pendingRequest;
        assertEquals(1, vm.retryCount);
        exit();
        // NOPROCESS: the task reconnects, and finds no usable address family (hidden strings)
        assertEquals(-2, task.resultSubject.get(10, TimeUnit.SECONDS).code);
        assertEquals(1, task.retryCount);
    }

    @Test
    public void cancelWhileConnectingEndsTheTaskAndStaysDisconnected() throws Exception {
        ConnectTask task = launch("secret");
        waitFor(() -> vm.getState().state == VpnState.CONNECTING, false);
        // Cancelling during CONNECTING must lead through DISCONNECTING to DISCONNECTED once the
        // process exits.
        vm.cancelConnect();
        waitFor(() -> seen(VpnState.DISCONNECTING), false);
        exit();
        waitFor(() -> seen(VpnState.DISCONNECTED));
        Background.settle();
        // ended as a cancel: no retry on DISCONNECTED, no failure result for the connect-failed page
        assertTrue(task.resultSubject.isDone());
        assertNull(task.resultSubject.get());
        assertEquals(0, task.retryCount);
        assertFalse(seen(VpnState.CONNECTED));
        // stopVPN returns false because no VPN is left running after the cancel.
        assertFalse(VpnManager.openVpnService.stopVPN(false));
    }

    @Test
    public void selectedServerIsSavedAndRestored() {
        vm.serverManager.setConnection(ServerConnection.from(server));
        // Clearing the cache makes the new ServerManager read the saved connection from the store
        // rather than from memory.
        AnalyticsLogger.cache.clear();
        ServerManager restarted = new ServerManager();
        restarted.loadConnection();
        assertEquals(server.id, restarted.getConnection().serverId);
        assertEquals("10.0.0.1", restarted.getConnection().serverConfig.ip);
    }

    @Test
    public void autoPickIsWeightedAndFollowsTheIpVersion() {
        ServerManager servers = vm.serverManager;
        servers.servers.add(server("never", 0, "10.0.0.3", null));
        servers.servers.add(server("v6", 1, "10.0.0.4", "fd00::4"));
        // Thirty draws would likely expose a pick of the priority-0 server; USE_IPV6 must choose
        // v6, the only server here with an IPv6 address.
        for (int i = 0; i < 30; i++) {
            assertFalse("never".equals(servers.pickRandomServer(IpVersion.USE_ANY, 1, false).id));
            assertEquals("v6", servers.pickRandomServer(IpVersion.USE_IPV6, 1, false).id);
        }
        // The device's own family: both hidden checks fail, so a task takes any server.
        assertEquals(IpVersion.USE_ANY, new ConnectTask(app, ServerConnection.from(server), 1, false).ipMode);
    }

    @Test
    public void latencyProbeCachesAFailedPingAsMinusOne() throws Exception {
        List<ServerConfig> list = new ArrayList<>();
        list.add(server);
        list.add(server("2", 1, "10.0.0.2", null));
        // Each of the two servers is emitted once; server 1's failed probe is cached as -1, and
        // server 2 gets some cached value.
        ServerFetcher fetcher = new ServerFetcher(list, new AtomicBoolean(true));
        TestObserver<ServerFetcher.FetchedServer> probe = fetcher.load().test();
        waitFor(() -> probe.values().size() == 2);
        assertEquals(-1L, fetcher.getCachedValue("1"));
        assertTrue(fetcher.hasCachedValue("2"));
    }

    @Test
    public void connectionLogIsReplacedByTheRewardBookkeepingUnderTheSameHiddenKey() {
        // Twenty stored entries are written, which the disconnect's store write then replaces.
        List<ConnectionLog> stored = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            stored.add(new ConnectionLog("s" + i, i, 1, false, "de", "n", "s", "ip", 0L, 0L, 0L, i == 0));
        }
        AnalyticsLogger.putString("", VpnManager.gson.toJson(stored));
        vm.serverManager.connection = ServerConnection.from(server);
        // connectedAt set five seconds back makes the new entry's duration 5 (5000 ms), and the
        // NOPROCESS update then resets connectedAt to 0.
        vm.connectionState = new ConnectionState("CONNECTED", ConnectionStatus.LEVEL_CONNECTED, null);
        vm.connectedAt = System.currentTimeMillis() - 5000L;
        new StateUpdateTask(vm, "NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED, null).run();
        // every store key is hidden (""): RewardManager's used-time write on disconnect replaces the
        // stored list before the log is read back, so only the new entry (5 s) is kept
        List<ConnectionLog> logs = (List<ConnectionLog>) VpnManager.gson.fromJson(AnalyticsLogger.getString("", ""), new ConnectionLogTask(vm).getType());
        assertEquals(1, logs.size());
        assertEquals(5L, logs.get(0).getDuration());
        assertEquals(0L, vm.connectedAt);
    }

    @Test
    public void byteCountsArePostedAsTraffic() throws Exception {
        // The byte count reaches the listeners asynchronously; the poll looks for a traffic event
        // with download 300 and checks its upload is 200.
        VpnStatus.updateByteCount(300L, 200L);
        waitFor(() -> {
            synchronized (events) {
                for (Object e : events) {
                    if (e instanceof TrafficUpdateEvent && ((TrafficUpdateEvent) e).downloadBytes == 300L) {
                        return ((TrafficUpdateEvent) e).uploadBytes == 200L;
                    }
                }
                return false;
            }
        });
    }
}
