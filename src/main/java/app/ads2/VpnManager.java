package app.ads2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import app.notification.MmkvInstances;
import de.blinkt.openvpn.core.ProfileManager;
import app.analytics.AnalyticsLogger;
import app.startup.StringDecoder;
import de.blinkt.openvpn.VpnProfile;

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

public class VpnManager implements de.blinkt.openvpn.core.VpnStatus.StateListener, de.blinkt.openvpn.core.VpnStatus.ByteCountListener,
        de.blinkt.openvpn.core.VpnStatus.LogListener {
    public static Executor poolExecutor = Executors.newFixedThreadPool(2);
    public static Executor singleExecutor = Executors.newSingleThreadExecutor();

    public static de.blinkt.openvpn.core.IOpenVPNServiceInternal openVpnService;
    public static VpnManager instance;

    public ServerManager serverConfigStore;
    public List<Long> connectionDurations;
    public VpnStateListener pendingRequest;
    public VpnProfile currentConfig;
    public boolean reconnecting;
    public HashMap<VpnState, Long> connectedTimes;
    public CallbackRegistry connectionHistory;
    public ServiceConnection serviceConnection;

    public static x6.h_2 mutex = new x6.h_2();
    public Context context;
    public int retryCount;
    public ConnectionState connectionState;
    public ConnectionState serverState;

    public long lastPingTime = 0L;
    public long lastSpeedTime = 0L;
    public long startElapsedTime;

    static {
        v9.y_2.a_2.a(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public VpnManager() {
        connectedTimes = new HashMap();
        reconnecting = false;
        serverState = ConnectionState.idle();
        connectionState = ConnectionState.idle();
        serverConfigStore = new ServerManager();
        config = serverConfigStore;
        connectionHistory = new CallbackRegistry();
        pendingRequest = null;
        retryCount = 0;
        startElapsedTime = SystemClock.elapsedRealtime();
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
        connectionDurations = new ArrayList();
    }

    public static Set toOrderedSet(VpnManager manager, List data) {
        Objects.requireNonNull(manager);
        r.c_2 result = new r.c_2<>(0);
        result.addAll(data);
        return result;
    }

    public static void saveStringSet(VpnManager manager, String key, Set set1) {
        MMKV data = MmkvInstances.getDefault(manager.context);
        if (data != null) {
            data.putStringSet(key, set1);
        }

    }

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

    public static ServerManager getServerConfig() {
        return getInstance().serverConfigStore;
    }

    public boolean isConnected() {
        try {
            return !(
                    de.blinkt.openvpn.core.VpnStatus.mLastLevel == de.blinkt.openvpn.core.ConnectionStatus.LEVEL_AUTH_FAILED
                            || de.blinkt.openvpn.core.VpnStatus.mLastLevel == de.blinkt.openvpn.core.ConnectionStatus.LEVEL_NOTCONNECTED
            );
        } catch (Exception exp0) {
            return false;
        }
    }

    public Observable<VpnGetServersResp> fetchServers(Context context) {
        return Observable.create(
                new ServerListFetcher(context)
        ).retry(2L).subscribeOn(Schedulers.io()).timeout(30L, TimeUnit.SECONDS,
                Observable.error(
                        new Exception(
                                StringDecoder.decode(new byte[]{}, new byte[]{}))
                )).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function() {
            @Override
            public Object apply(Object p) {
                VpnGetServersResp serverList = (VpnGetServersResp) p;
                synchronized (serverConfigStore) {
                    serverConfigStore.upgradeMode = serverList.upgradeMode;
                    serverConfigStore.upgradePackage = serverList.upgradePackage;
                    serverConfigStore.updateMode = serverList.upgradeMode;
                    serverConfigStore.updateTarget = serverList.upgradePackage;
                    serverConfigStore.passwordStore.setPassword(serverList.password, serverList.passwordExpired);
                    serverConfigStore.afterPasswordUpdate();
                    serverConfigStore.beforeServersUpdate();
                    serverConfigStore.servers.clear();
                    serverConfigStore.nodes.clear();
                    boolean primaryEnabled = PingUtils.isPrimaryProtocolEnabled();
                    boolean secondaryEnabled = PingUtils.isSecondaryProtocolEnabled();
                    for (TVpnNode node : serverList.nodes) {
                        NodeEntry nodeEntry = new NodeEntry();
                        nodeEntry.node = node;
                        for (TVpnServer server : node.servers) {
                            ServerEntry serverEntry = ServerEntry.create(node, server);
                            if (serverEntry.isPrimaryProtocol() && primaryEnabled
                                    || serverEntry.isSecondaryProtocol() && secondaryEnabled) {
                                serverConfigStore.servers.add(serverEntry);
                                nodeEntry.servers.add(serverEntry);
                            }
                        }
                        serverConfigStore.nodes.add(nodeEntry);
                    }
                    serverConfigStore.autoRememberDays = serverList.autoRememberDays;
                    serverConfigStore.autoSelectDays = serverList.autoRememberDays;
                }

                boolean shouldRefreshConnection = false;
                synchronized (serverConfigStore) {
                    if (serverList.connectionConfigVersion >= 0) {
                        int storedVersion = AnalyticsLogger.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        shouldRefreshConnection = storedVersion < serverList.connectionConfigVersion;
                    }
                }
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
                synchronized (serverConfigStore) {
                    missingTemplates = new ArrayList<>();
                    for (Integer key : templatesMD5.keySet()) {
                        if (serverConfigStore.templates.containsKey(key)
                                && serverConfigStore.templates.get(key).md5.equals(templatesMD5.get(key))) {
                            continue;
                        }
                        missingTemplates.add(templatesMD5.get(key));
                    }
                }

                if (missingTemplates.size() == 0) {
                    serverConfigStore.onTemplatesUpToDate();
                    return Observable.just(serverList);
                }

                Observable templateRequest = Observable.create(new TemplateFetcher(context, missingTemplates)).retry(2L)
                        .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .map(new TemplatesSaveHandler(this, serverList))
                        .doOnError(new TemplatesErrorHandler(this));
                return templateRequest.onErrorReturnItem(serverList);
            }
        }).doOnError(
                new Consumer() {
                    @Override
                    public void accept(Object p) {
                        // 设置服务器配置无效，需要拉取服务器配置
                        synchronized (serverConfigStore) {
                            serverConfigStore.unavailable = true;
                        }
                    }
                }
        );
    }

    public Observable<String> getPassword() {
        return serverConfigStore.passwordStore.tryGetPassword(context);
    }

    public Flowable<Long> observePing() {
        FlowableOnSubscribe<Long> source = new FlowableOnSubscribe<Long>() {
            public void subscribe(FlowableEmitter<Long> emitter) {
                if (emitter.isCancelled()) {
                    return;
                }

                ServerConnection currentConnection = serverConfigStore.getConnection();
                if (isConnected() && currentConnection != null
                        && (VpnState) connectionState.state == VpnState.CONNECTED) {

                    PingUtils.PingResult pingResult = PingUtils.pingWithConfig(currentConnection.serverConfig);

                    long pingLag = -1;
                    if (pingResult.success) {
                        pingLag = pingResult.latency;
                        synchronized (connectionDurations) {
                            connectionDurations.add((long) pingResult.latency);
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
        BackpressureStrategy mode = BackpressureStrategy.BUFFER;
        Objects.requireNonNull(mode, "mode is null");
        Flowable<Long> created = Flowable.create(source, mode);
        Scheduler scheduler = Schedulers.from(singleExecutor, false, false);
        Flowable<Long> subscribed = created.subscribeOn(scheduler, false);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Flowable.bufferSize();
        return subscribed.observeOn(observeScheduler, false, bufferSize);
    }

    public synchronized Observable<Boolean> connect(ServerConnection cfg, int type, boolean onlyVip) {
        if (serverConfigStore.isUnavailable()) {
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
                                cfg,
                                type,
                                onlyVip
                        );
                        return VpnManager.this.pendingRequest.checkPermission().doFinally(
                                new VpnRetryTask(VpnManager.this, 2)
                        );
                    }
                }
            });
        } else {
            pendingRequest = new ConnectTask(context, cfg, type, onlyVip);
            return pendingRequest.checkPermission().doFinally(
                    new VpnRetryTask(this, 2)
            );
        }
    }

    public synchronized Observable<Boolean> connectCurrentServer() {
        ServerConnection connection = serverConfigStore.getConnection();
        if (connection == null) {
            connection = ServerConnection.auto(false);
        }
        int protocol = connection.protocol;
        boolean vip = connection.isVipServer();
        if (serverConfigStore.isUnavailable()) {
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
                    return VpnManager.this.pendingRequest.checkPermission().doFinally(
                            new VpnRetryTask(VpnManager.this, 1)
                    );
                }
            });
        }
        VpnConnectTask task = new VpnConnectTask(context, connection, protocol, vip);
        pendingRequest = task;
        Observable result = task.checkPermission();
        Objects.requireNonNull(result);
        return result.doFinally(new VpnRetryTask(this, 1));
    }

    @Override
    public void newLog(de.blinkt.openvpn.core.LogItem logItem) {
    }

    @Override
    public void setConnectedVPN(String logMsg) {
    }

    public Observable<Boolean> checkAccess(Context context, boolean useUDP) {
        pendingRequest = new VpnReadyChecker(context, useUDP);
        return pendingRequest.checkPermission().doFinally(
                new VpnRetryTask(this, 0)
        );
    }

    public VpnProfile parseOvpnConfig(ServerConfigResult s) {
        byte[] challenge = s.config.getBytes();
        de.blinkt.openvpn.core.ConfigParser configParser = new de.blinkt.openvpn.core.ConfigParser();
        try {
            configParser.i(new InputStreamReader(new ByteArrayInputStream(challenge)));
            currentConfig = configParser.c();
        } catch (IOException exp1) {
            currentConfig = null;
            return null;
        } catch (de.blinkt.openvpn.core.ConfigParser.ConfigParseError exp2) {
            currentConfig = null;
            return null;
        }

        String country = new Locale("", s.ipv4Address).getDisplayCountry();
        currentConfig.countryName = country;
        currentConfig.title = country;
        ProfileManager.getInstance(context).saveProfile(context, currentConfig);
        ProfileManager.getInstance(context).profiles.put(currentConfig.getUUID().toString(), currentConfig);
        ProfileManager.getInstance(context).saveProfileList(context);
        return currentConfig;
    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        poolExecutor.execute(new EventPostTask(out, in));
    }

    public final long getAveragePing() {
        synchronized (connectionDurations) {
            long sum = 0L;
            for (long val2 : connectionDurations) {
                sum += val2;
            }

            if (connectionDurations.isEmpty()) {
                return 0l;
            }
            return sum / (long) connectionDurations.size();
        }
    }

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

        poolExecutor.execute(new f0.f_2(this, context));
        poolExecutor.execute(new f.s_2(this, context));
    }

    @Override
    public void updateState(String state, String logmessage, int localizeResId, de.blinkt.openvpn.core.ConnectionStatus level, Intent curIntent) {
        poolExecutor.execute(new StateUpdateTask(this, state, logmessage, localizeResId, level, curIntent));
    }

    public synchronized ConnectionState getCurrentState() {
        return connectionState;
    }

    public synchronized void clearPending() {
        pendingRequest = null;
    }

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

    public final void recordStateChange(ConnectionState from, ConnectionState to) {
        final long now = System.currentTimeMillis();
        if (!connectedTimes.containsKey(to.state)) {
            connectedTimes.put((VpnState) to.state, now);
        } else if (from.state != to.state) {
            connectedTimes.put((VpnState) to.state, now);
        }
    }

    public interface VpnStateListener {
        void onStateTransition(ConnectionState from, ConnectionState to);

        Observable<Boolean> checkPermission();
    }

    // The names the rest of the app calls these members by.
    public static Executor EXECUTOR = poolExecutor;
    /** The server store as the home screen reads its upgrade fields (updateMode, updateTarget). */
    public ServerManager config;
    /** Set by the server switch before it starts; VpnConnection.start makes it the pending request. */
    public VpnStateListener pendingConnection;

    public static ServerManager getServerManager() {
        return getServerConfig();
    }

    public static ServerManager current() {
        return getServerConfig();
    }

    public ConnectionState getState() {
        return getCurrentState();
    }

    public Flowable<Long> getSpeedFlow() {
        return observePing();
    }

    public Observable<VpnGetServersResp> getServers(Context context) {
        return fetchServers(context);
    }

    /** Stops the VPN and confirms it (the disconnect action). */
    public Observable<Boolean> loadServers(Context context, boolean replaceConnection) {
        return checkAccess(context, replaceConnection);
    }

    public Observable<Boolean> switchServer(ServerConnection cfg, int type, boolean onlyVip) {
        return connect(cfg, type, onlyVip);
    }

    /** Ends the pending connect task as a cancel, then stops the VPN. */
    public void cancelConnect() {
        if (pendingRequest instanceof BaseConnectTask) {
            ((BaseConnectTask) pendingRequest).cancel();
        }
        disconnect();
    }

    public void resetState() {
        disconnect();
    }

    public Observable<Boolean> connectAuto() {
        return connectCurrentServer();
    }

    public static void putStoredValue(VpnManager manager, String key, Set set) {
        saveStringSet(manager, key, set);
    }

    public static Set getOrderedSet(VpnManager manager, List data) {
        return toOrderedSet(manager, data);
    }

    /** What the template handlers of fetchServers hold: the VpnManager (as this$0). */
    public static class ServiceHolder {
        public final VpnManager this$0;

        public ServiceHolder(VpnManager manager) {
            this$0 = manager;
        }
    }
}
