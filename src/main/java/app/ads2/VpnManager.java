/*
 * Singleton that drives the VPN: it fetches and applies the server list, runs connect and
 * disconnect tasks, reacts to OpenVPN state, byte-count and log callbacks, and samples ping
 * latency. Each connect or disconnect call stores its task in pendingRequest, executes it as an
 * Observable and clears it through ClearPendingTask when the stream ends. While ServerManager is
 * unavailable, connect paths run fetchServers first, which rebuilds the server lists under the
 * ServerManager lock and may start template and connection-config downloads. OpenVPN callbacks are
 * queued on poolExecutor; ping probes run on singleExecutor and are observed on the main thread.
 */
package app.ads2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.collection.ArraySet;

import app.notification.MmkvInstances;
import de.blinkt.openvpn.core.ProfileManager;
import app.analytics.AnalyticsLogger;
import app.startup.StringDecoder;
import de.blinkt.openvpn.VpnProfile;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.core.VpnState;
import com.fenralin.free.utils.PingUtils;
import com.fenralin.networklib.message.TVpnNode;
import com.fenralin.networklib.message.TVpnServer;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.state.ConnectionState;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import okhttp3.MediaType;

public class VpnManager implements de.blinkt.openvpn.core.VpnStatus.StateListener, de.blinkt.openvpn.core.VpnStatus.ByteCountListener,
        de.blinkt.openvpn.core.VpnStatus.LogListener {
    /**
     * Shared two-thread pool that runs state updates, byte-count events, reconnect jobs and the
     * unbind and start tasks.
     */
    public static Executor poolExecutor = Executors.newFixedThreadPool(2);
    /**
     * One thread for ping probes from observePing, so probes from separate subscriptions run one
     * after another and never at once.
     */
    public static Executor singleExecutor = Executors.newSingleThreadExecutor();

    /**
     * Binder proxy to the OpenVPN service, set by serviceConnection on bind and reset to null on
     * disconnect; callers copy it to a local first, so a check and the call that follows see the
     * same reference.
     */
    public static de.blinkt.openvpn.core.IOpenVPNServiceInternal openVpnService;
    /**
     * Created on first use by getInstance.
     */
    public static VpnManager instance;

    public ServerManager serverManager;
    /**
     * Latencies of successful probes from observePing, averaged by getAveragePing; every access
     * synchronizes on the list itself.
     */
    public List<Long> pingSamples;
    /**
     * Task currently run by connect, connectCurrentServer or disconnectAndWait; each call replaces
     * it, clearPending sets it to null, and cancelConnect can cancel it.
     */
    public VpnStateListener pendingRequest;
    /**
     * Last profile built by parseOvpnConfig, or null after a failed parse.
     */
    public VpnProfile currentConfig;
    public boolean reconnecting;
    /**
     * Wall-clock time at which each VpnState was last entered, kept by recordStateChange.
     */
    public HashMap<VpnState, Long> stateEnteredAt;
    public CallbackRegistry connectionHistory;
    public ServiceConnection serviceConnection;

    public static Gson gson = new Gson();
    public Context context;
    public int retryCount;
    public ConnectionState connectionState;
    public ConnectionState previousState;

    public long connectCount = 0L;
    public long connectedAt = 0L;
    /**
     * Elapsed-realtime reading taken when the manager is constructed.
     */
    public long startElapsedTime;

    static {
        MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public VpnManager() {
        stateEnteredAt = new HashMap();
        reconnecting = false;
        // Both the previous and the current state start as idle.
        previousState = ConnectionState.idle();
        connectionState = ConnectionState.idle();
        serverManager = new ServerManager();
        connectionHistory = new CallbackRegistry();
        pendingRequest = null;
        retryCount = 0;
        startElapsedTime = SystemClock.elapsedRealtime();
        // The binding callbacks only swap the static service reference; nothing else is notified.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                openVpnService = de.blinkt.openvpn.core.IOpenVPNServiceInternal.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                openVpnService = null;
            }
        };
        pingSamples = new ArrayList();
    }

    /**
     * Copies the list into an ArraySet, so duplicate elements collapse to one entry; the manager
     * is only null-checked and otherwise unused.
     */
    public static Set toOrderedSet(VpnManager manager, List data) {
        Objects.requireNonNull(manager);
        ArraySet result = new ArraySet<>(0);
        result.addAll(data);
        return result;
    }

    /**
     * Writes to the default MMKV store; if no store is available, the write is skipped without
     * error.
     */
    public static void saveStringSet(VpnManager manager, String key, Set values) {
        MMKV data = MmkvInstances.getDefault(manager.context);
        if (data != null) {
            data.putStringSet(key, values);
        }

    }

    /**
     * Removes the key from the default MMKV store, and does nothing when no store is available.
     */
    public static void removeStoredValue(VpnManager manager, String key) {
        MMKV data = MmkvInstances.getDefault(manager.context);
        if (data != null) {
            data.remove(key);
        }


    }

    public static VpnManager getInstance() {
        if (instance == null) {
            instance = new VpnManager();
        }

        return instance;
    }

    public static ServerManager getServerManager() {
        return getInstance().serverManager;
    }

    /**
     * Counts every OpenVPN level except AUTH_FAILED and NOTCONNECTED as connected, so connecting
     * and waiting levels also return true; any exception while reading the level returns false.
     */
    public boolean isConnected() {
        try {
            return !(
                    de.blinkt.openvpn.core.VpnStatus.mLastLevel == de.blinkt.openvpn.core.ConnectionStatus.LEVEL_AUTH_FAILED
                            || de.blinkt.openvpn.core.VpnStatus.mLastLevel == de.blinkt.openvpn.core.ConnectionStatus.LEVEL_NOTCONNECTED
            );
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Retries the ServerListFetcher request up to twice, for three attempts in all, and fails with
     * an error if no item arrives within 30 seconds. Each response is applied to serverManager and
     * then flatMapped either to the response itself or to a template download that still ends with
     * that response.
     */
    public Observable<VpnGetServersResp> fetchServers(Context context) {
        return Observable.create(
                new ServerListFetcher(context)
        ).retry(2L).subscribeOn(Schedulers.io()).timeout(30L, TimeUnit.SECONDS,
                Observable.error(
                        new Exception(
                                StringDecoder.decode(new byte[]{}, new byte[]{}))
                )).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function() {
            @Override
            public Object apply(Object response) {
                VpnGetServersResp serverList = (VpnGetServersResp) response;
                // The lists are cleared and rebuilt under the serverManager lock, so code that
                // locks on it never sees a half-filled list.
                synchronized (serverManager) {
                    serverManager.upgradeMode = serverList.upgradeMode;
                    serverManager.upgradePackage = serverList.upgradePackage;
                    serverManager.password.setPassword(serverList.password, serverList.passwordExpired);
                    serverManager.loadTemplates();
                    serverManager.loadConnection();
                    serverManager.servers.clear();
                    serverManager.serverGroups.clear();
                    // The protocol switches are read once per response and apply to every server
                    // in it.
                    boolean primaryEnabled = PingUtils.isPrimaryProtocolEnabled();
                    boolean secondaryEnabled = PingUtils.isSecondaryProtocolEnabled();
                    for (TVpnNode node : serverList.nodes) {
                        ServerGroup group = new ServerGroup();
                        group.node = node;
                        for (TVpnServer server : node.servers) {
                            ServerConfig serverConfig = ServerConfig.fromNodeAndServer(node, server);
                            // A server is kept only when its protocol is enabled. For example,
                            // with only the primary protocol on, a node with one primary and one
                            // secondary server yields a group that holds just the primary. A group
                            // is still added even when all of its servers were filtered out.
                            if (serverConfig.isPrimaryProtocol() && primaryEnabled
                                    || serverConfig.isSecondaryProtocol() && secondaryEnabled) {
                                serverManager.servers.add(serverConfig);
                                group.servers.add(serverConfig);
                            }
                        }
                        serverManager.serverGroups.add(group);
                    }
                    serverManager.autoRememberDays = serverList.autoRememberDays;
                }

                boolean shouldRefreshConnection = false;
                synchronized (serverManager) {
                    // A negative version skips the check. Otherwise the config is refreshed only
                    // when the stored version is lower; with nothing stored, the default -1 makes
                    // any version of 0 or more trigger a refresh.
                    if (serverList.connectionConfigVersion >= 0) {
                        int storedVersion = AnalyticsLogger.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        shouldRefreshConnection = storedVersion < serverList.connectionConfigVersion;
                    }
                }
                // The refresh is started fire-and-forget on the io scheduler, and the server list
                // goes on downstream without waiting for it.
                if (shouldRefreshConnection) {
                    // 如果当前版本号小于服务器返回的版本号，则刷新连接配置
                    Observable.create(
                            new ConnectionConfigTask(VpnManager.this.context)
                    ).retry(2L).subscribeOn(Schedulers.io()).subscribe(
                            new ConnectionConfigObserver(VpnManager.this)
                    );
                }

                // collect the MD5s of templates that are missing or outdated locally
                HashMap<Integer, String> templatesMD5 = serverList.templatesMD5;
                List<String> missingTemplates;
                synchronized (serverManager) {
                    missingTemplates = new ArrayList<>();
                    // A template is requested when it is missing locally or its stored md5
                    // differs. For example, server entries {1:"a", 2:"b"} against local {1:"a"}
                    // request only "b". The list holds md5 values, not keys.
                    for (Integer key : templatesMD5.keySet()) {
                        if (serverManager.templates.containsKey(key)
                                && serverManager.templates.get(key).md5.equals(templatesMD5.get(key))) {
                            continue;
                        }
                        missingTemplates.add(templatesMD5.get(key));
                    }
                }

                // With nothing to download, the connection is refreshed right away and the
                // response passes through unchanged.
                if (missingTemplates.size() == 0) {
                    serverManager.refreshConnection();
                    return Observable.just(serverList);
                }

                // Downloaded templates are combined with serverList by ConfigTemplateMapper. A
                // failure runs ConfigErrorHandler and is then replaced by serverList, so
                // downstream still gets the server list.
                Observable templateRequest = Observable.create(new ConfigTemplatesTask(context, missingTemplates)).retry(2L)
                        .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .map(new ConfigTemplateMapper(VpnManager.this, serverList))
                        .doOnError(new ConfigErrorHandler(VpnManager.this));
                return templateRequest.onErrorReturnItem(serverList);
            }
        }).doOnError(
                new Consumer() {
                    // The error still reaches the subscriber after this runs. The flag only makes
                    // the next connect or connectCurrentServer fetch the list first.
                    @Override
                    public void accept(Object error) {
                        // 设置服务器配置无效，需要拉取服务器配置
                        synchronized (serverManager) {
                            serverManager.unavailable = true;
                        }
                    }
                }
        );
    }

    /**
     * Delegates to the password holder that is filled from each server-list response.
     */
    public Observable<String> getPassword() {
        return serverManager.password.tryGetPassword(context);
    }

    /**
     * Each subscription performs one probe on singleExecutor and delivers it on the main thread.
     * It emits the latency, or -1 when the probe fails, and signals an error when there is no
     * active connection. Callers must resubscribe to sample again.
     */
    public Flowable<Long> observePing() {
        FlowableOnSubscribe<Long> source = new FlowableOnSubscribe<Long>() {
            public void subscribe(FlowableEmitter<Long> emitter) {
                if (emitter.isCancelled()) {
                    return;
                }

                ServerConnection currentConnection = serverManager.getConnection();
                // All three must hold: OpenVPN reports a connected-like level, a connection is
                // selected, and this manager's own state is CONNECTED.
                if (isConnected() && currentConnection != null
                        && connectionState.state == VpnState.CONNECTED) {

                    PingUtils.PingResult pingResult = PingUtils.pingWithConfig(currentConnection.serverConfig);

                    // A failed probe emits -1 and is not added to pingSamples, so it does not pull
                    // the average down.
                    long pingLag = -1;
                    if (pingResult.success) {
                        pingLag = pingResult.latency;
                        synchronized (pingSamples) {
                            pingSamples.add(pingResult.latency);
                        }
                    }

                    emitter.onNext(pingLag);
                } else {
                    emitter.onError(new Exception(
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                    ));
                }
            }
        };
        // BUFFER keeps every emitted value if the main thread falls behind.
        BackpressureStrategy mode = BackpressureStrategy.BUFFER;
        Objects.requireNonNull(mode, "mode is null");
        Flowable<Long> created = Flowable.create(source, mode);
        // Both flags false: tasks on the single thread are not interruptible and do not use fair
        // scheduling.
        Scheduler scheduler = Schedulers.from(singleExecutor, false, false);
        Flowable<Long> subscribed = created.subscribeOn(scheduler, false);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Flowable.bufferSize();
        return subscribed.observeOn(observeScheduler, false, bufferSize);
    }

    /**
     * The lock covers only building the Observable; in the fetch path, pendingRequest is assigned
     * later on an io thread, outside the lock. A response with a nonzero isChinaIP fails with
     * VpnStatusException instead of connecting. Otherwise a ConnectTask runs, and 2 is passed to
     * ClearPendingTask when the stream ends.
     */
    public synchronized Observable<Boolean> connect(ServerConnection connection, int protocol, boolean vip) {
        if (serverManager.isUnavailable()) {
            return fetchServers(context).flatMap(new Function() {
                @Override
                public Object apply(Object data) {
                    VpnGetServersResp serverList = (VpnGetServersResp) data;
                    int isChinaIP = 0;

                    isChinaIP = serverList.isChinaIP;

                    if (isChinaIP != 0) {
                        return Observable.error(new VpnStatusException(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                        ));
                    } else {
                        pendingRequest = new ConnectTask(
                                VpnManager.this.context,
                                connection,
                                protocol,
                                vip
                        );
                        return VpnManager.this.pendingRequest.execute().doFinally(
                                new ClearPendingTask(VpnManager.this, 2)
                        );
                    }
                }
            });
        } else {
            pendingRequest = new ConnectTask(context, connection, protocol, vip);
            return pendingRequest.execute().doFinally(
                    new ClearPendingTask(this, 2)
            );
        }
    }

    /**
     * Uses the selected connection or, when none is selected, ServerConnection.auto(false), and
     * takes the protocol and VIP flag from it. Unlike connect, it runs a VpnConnectTask and passes
     * 1 to ClearPendingTask.
     */
    public synchronized Observable<Boolean> connectCurrentServer() {
        ServerConnection connection = serverManager.getConnection();
        if (connection == null) {
            connection = ServerConnection.auto(false);
        }
        int protocol = connection.protocol;
        boolean vip = connection.isVipServer();
        if (serverManager.isUnavailable()) {
            // connection is reassigned above, so the anonymous Function cannot capture it; this
            // unchanged copy can be captured.
            ServerConnection selected = connection;
            return fetchServers(context).flatMap(new Function() {
                @Override
                public Object apply(Object data) {
                    if (((VpnGetServersResp) data).isChinaIP != 0) {
                        return Observable.error(new VpnStatusException(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                        ));
                    }
                    pendingRequest = new VpnConnectTask(
                            VpnManager.this.context,
                            selected,
                            protocol,
                            vip
                    );
                    return VpnManager.this.pendingRequest.execute().doFinally(
                            new ClearPendingTask(VpnManager.this, 1)
                    );
                }
            });
        }
        VpnConnectTask task = new VpnConnectTask(context, connection, protocol, vip);
        pendingRequest = task;
        Observable result = task.execute();
        Objects.requireNonNull(result);
        return result.doFinally(new ClearPendingTask(this, 1));
    }

    /**
     * OpenVPN log lines and connected-profile notices are ignored.
     */
    @Override
    public void newLog(de.blinkt.openvpn.core.LogItem logItem) {
    }

    @Override
    public void setConnectedVPN(String logMsg) {
    }

    /**
     * replaceConnection is forwarded to DisconnectTask; 0 is passed to ClearPendingTask when the
     * stream ends.
     */
    public Observable<Boolean> disconnectAndWait(Context context, boolean replaceConnection) {
        pendingRequest = new DisconnectTask(context, replaceConnection);
        return pendingRequest.execute().doFinally(
                new ClearPendingTask(this, 0)
        );
    }

    /**
     * Parses the config text with OpenVPN's ConfigParser, then names the profile after the
     * country, saves it and registers it under its UUID in ProfileManager. A read or parse error
     * leaves currentConfig null and returns null without saving anything.
     */
    public VpnProfile parseOvpnConfig(ServerConfigResult result) {
        byte[] configBytes = result.config.getBytes();
        de.blinkt.openvpn.core.ConfigParser configParser = new de.blinkt.openvpn.core.ConfigParser();
        try {
            configParser.parseConfig(new InputStreamReader(new ByteArrayInputStream(configBytes)));
            currentConfig = configParser.convertProfile();
        } catch (IOException e) {
            currentConfig = null;
            return null;
        } catch (de.blinkt.openvpn.core.ConfigParser.ConfigParseError e) {
            currentConfig = null;
            return null;
        }

        // Display name in the current locale; for example, code "DE" gives "Germany" on an
        // English-language device.
        String country = new Locale("", result.countryCode).getDisplayCountry();
        currentConfig.countryName = country;
        currentConfig.title = country;
        ProfileManager.getInstance(context).saveProfile(context, currentConfig);
        // The profile is added to the in-memory map before the list is saved, so the saved list
        // includes it.
        ProfileManager.getInstance(context).profiles.put(currentConfig.getUUID().toString(), currentConfig);
        ProfileManager.getInstance(context).saveProfileList(context);
        return currentConfig;
    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        // EventPostTask receives the outgoing total first and the incoming total second; the
        // per-interval differences are not used.
        poolExecutor.execute(new EventPostTask(out, in));
    }

    /**
     * Integer mean of all samples, truncated; for example, 30, 45 and 50 give 125 / 3 = 41.
     */
    public final long getAveragePing() {
        synchronized (pingSamples) {
            long sum = 0L;
            for (long latency : pingSamples) {
                sum += latency;
            }

            // The empty check comes before the division, so no samples returns 0 instead of
            // dividing by zero.
            if (pingSamples.isEmpty()) {
                return 0L;
            }
            return sum / pingSamples.size();
        }
    }

    /**
     * Marks the connected profile as disconnected, asks the bound service to stop and ignores a
     * RemoteException, then pushes a LEVEL_START state through updateState, which poolExecutor
     * processes later.
     */
    public void disconnect() {
        ProfileManager.setConntectedVpnProfileDisconnected(context);
        de.blinkt.openvpn.core.IOpenVPNServiceInternal service = openVpnService;
        if (service != null) {
            try {
                service.stopVPN(false);
            } catch (RemoteException ignore) {
            }
        }
        updateState(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), -1, de.blinkt.openvpn.core.ConnectionStatus.LEVEL_START, (Intent) null);
    }

    /**
     * Same stop sequence as disconnect, then queues VpnUnbindTask followed by VpnStartTask on
     * poolExecutor.
     */
    public void reconnect() {
        ProfileManager.setConntectedVpnProfileDisconnected(context);
        de.blinkt.openvpn.core.IOpenVPNServiceInternal service = openVpnService;
        if (service != null) {
            try {
                service.stopVPN(false);
            } catch (RemoteException ignore) {
            }
        }

        updateState(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), -1, de.blinkt.openvpn.core.ConnectionStatus.LEVEL_START, (Intent) null);

        poolExecutor.execute(new VpnUnbindTask(this, context));
        poolExecutor.execute(new VpnStartTask(this, context));
    }

    @Override
    public void updateState(String state, String logmessage, int localizeResId, de.blinkt.openvpn.core.ConnectionStatus level, Intent curIntent) {
        // OpenVPN state callbacks are not handled inline; each one becomes a StateUpdateTask on
        // poolExecutor, so the caller returns at once.
        poolExecutor.execute(new StateUpdateTask(this, state, logmessage, localizeResId, level, curIntent));
    }

    /**
     * Synchronized on the manager, like connect, connectCurrentServer and clearPending.
     */
    public synchronized ConnectionState getState() {
        return connectionState;
    }

    public synchronized void clearPending() {
        pendingRequest = null;
    }

    /**
     * Does nothing when the service is unbound. Otherwise it calls stopVPN(false) and calls
     * reconnect when that returns false. Any Throwable is swallowed.
     */
    public void checkConnectionStatus() {
        try {
            de.blinkt.openvpn.core.IOpenVPNServiceInternal service = openVpnService;
            if (service == null) {
                return;
            }

            boolean isTerminated = service.stopVPN(false);
            if (!isTerminated) {
                this.reconnect();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stamps the entry time only the first time a state is seen or when the state actually
     * changes. For example, a CONNECTED to CONNECTED update at time 2000 keeps an earlier entry of
     * 1000.
     */
    public final void recordStateChange(ConnectionState from, ConnectionState to) {
        final long now = System.currentTimeMillis();
        if (!stateEnteredAt.containsKey(to.state)) {
            stateEnteredAt.put(to.state, now);
        } else if (from.state != to.state) {
            stateEnteredAt.put(to.state, now);
        }
    }

    /**
     * Contract for pendingRequest tasks: execute returns the task's result stream, and
     * onStateTransition takes a from and to pair of ConnectionStates.
     */
    public interface VpnStateListener {
        void onStateTransition(ConnectionState from, ConnectionState to);

        Observable<Boolean> execute();
    }

    /** Ends the pending connect task as a cancel, then stops the VPN. */
    public void cancelConnect() {
        // Only a BaseConnectTask is cancelled; any other pendingRequest, or null, goes straight to
        // disconnect.
        if (pendingRequest instanceof BaseConnectTask) {
            ((BaseConnectTask) pendingRequest).cancel();
        }
        disconnect();
    }
}
