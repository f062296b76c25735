package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import app.analytics.AnalyticsLogger;
import app.notification.NotificationHelper;
import app.startup.StringDecoder;
import com.fenralin.free.core.IpVersion;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;
import com.fenralin.free.utils.PingUtils;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class BaseConnectTask implements VpnManager.VpnStateListener {
    public int autoSelect;
    public boolean authFailed;
    public int connectionMode;
    public long createdAt;
    public List<ServerConfig> candidates;
    public Context context;
    public boolean hasNetworkFlag;
    public IpVersion ipMode;
    public boolean ipv4Used;
    public boolean ipv6Used;
    public boolean allowFallback;
    public ResultSubject<ConnectResult> resultSubject;
    public ServerConnection serverConnection;
    public boolean stopped;
    public int retryCount;
    public long startTime;

    public BaseConnectTask(Context context, ServerConnection serverConnection, int connectionMode, boolean allowFallback) {
        authFailed = false;
        stopped = false;
        retryCount = 0;
        startTime = 0;
        autoSelect = 0;
        createdAt = SystemClock.elapsedRealtime();
        candidates = null;
        hasNetworkFlag = false;
        ipv4Used = false;
        ipv6Used = false;
        this.context = context;
        this.resultSubject = new ResultSubject<>();
        this.serverConnection = serverConnection;
        this.autoSelect = ServerConnection.isAutoSelect(serverConnection) ? 1 : 0;
        this.connectionMode = connectionMode;
        this.allowFallback = allowFallback;
        this.startTime = SystemClock.elapsedRealtime();
        this.hasNetworkFlag = AnalyticsLogger.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L) == 0L;
        this.ipMode = (!PingUtils.hasIpv4Address() || !PingUtils.hasIpv6Address()) ? PingUtils.hasIpv4Address() ? IpVersion.USE_IPV4 : PingUtils.hasIpv6Address() ? IpVersion.USE_IPV6 : IpVersion.USE_ANY : IpVersion.USE_ANY;
        ServerManager serverConfig = VpnManager.getServerConfig();
        IpVersion mode = this.ipMode;
        String serverId = serverConnection.serverId;
        boolean isVipServer = serverConnection.isVipServer();
        synchronized (serverConfig) {
            ArrayList arrayList = new ArrayList();
            ServerConfig current = null;
            if (serverId != null) {
                Iterator<ServerConfig> iterator = serverConfig.servers.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ServerConfig next = iterator.next();
                    if (next.id.equals(serverId)) {
                        current = next;
                        break;
                    }
                }
                // Alternatives on the same node with the same VIP status
                if (current != null) {
                    for (ServerConfig candidate : serverConfig.servers) {
                        if (isVipServer == candidate.isVip && current.nodeId == candidate.nodeId && !candidate.id.equals(serverId) && candidate.supportsIpVersion(mode)) {
                            arrayList.add(candidate);
                        }
                    }
                }
            }
            this.candidates = arrayList;
        }
    }

    public void reportStatus(boolean failed) {
        ServerConnection connection = VpnManager.getServerConfig().getConnection();
        String serverHost = VpnManager.getServerConfig().getServerHost();
        ArrayList list = new ArrayList<>();
        list.addAll(VpnStatus.logbuffer);
        // Newest log lines first, cut off once past 500 characters
        StringBuffer buffer = new StringBuffer();
        int size = list.size();
        while (--size >= 0) {
            buffer.append(((de.blinkt.openvpn.core.LogItem) list.get(size)).getString(this.context) + "\n");
            if (buffer.length() > 500) {
                break;
            }
        }
        VpnHelper.reportConnectionStart(this.context, 1, connection, serverHost, this.connectionMode, failed, buffer.toString());
    }

    public void reportConnected() {
        VpnHelper.reportConnectionStart(this.context, 0, VpnManager.getServerConfig().getConnection(), VpnManager.getServerConfig().getServerHost(), this.connectionMode, false, null);
    }

    public final Observable<ServerConfigResult> fetchServerConfig(IpVersion mode) {
        return Observable.create(new ObservableOnSubscribe<ServerConfigResult>() {
            @Override
            public void subscribe(ObservableEmitter<ServerConfigResult> emitter) {
                if (serverConnection.isAutoSelect()) {
                    ServerManager serverManager = VpnManager.getServerConfig();
                    ServerConfig selected;
                    synchronized (serverManager) {
                        selected = serverManager.selectServer(mode, connectionMode, allowFallback, false);
                    }
                    serverConnection.serverConfig = selected;
                } else if (retryCount > 1) {
                    ArrayList arrayList = new ArrayList();
                    for (ServerConfig serverConfig : candidates) {
                        if (serverConfig.supportsIpVersion(mode)) {
                            arrayList.add(serverConfig);
                        }
                    }
                    if (arrayList.size() == 0) {
                        serverConnection.serverConfig = VpnManager.getServerConfig().selectServer(mode, connectionMode, allowFallback, retryCount > 1);
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        arrayList.size();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        int unused = BaseConnectTask.this.retryCount;
                        int nextInt = new Random().nextInt(arrayList.size());
                        if (BaseConnectTask.this.retryCount != 1) {
                            candidates.remove(serverConnection.serverConfig = (ServerConfig) arrayList.get(nextInt));
                        }
                    }
                }
                if (serverConnection.serverConfig == null) {
                    emitter.onError(new VpnStatusException(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return;
                }
                ServerManager serverManager = VpnManager.getServerConfig();
                ServerConfig serverConfig = serverConnection.serverConfig;
                ServerConfigResult createConfig = null;
                synchronized (serverManager) {
                    // The requested IP version is used when both the server and the device support it
                    boolean chosen = false;
                    switch (mode) {
                        case USE_IPV4:
                            if (serverConfig.hasIpv4() && PingUtils.hasIpv4Address()) {
                                createConfig = serverManager.buildConfig(serverConfig, connectionMode, serverConfig.ipv4Address, 4);
                                chosen = true;
                            }
                            break;
                        case USE_IPV6:
                            if (serverConfig.hasIpv6() && PingUtils.hasIpv6Address()) {
                                createConfig = serverManager.buildConfig(serverConfig, connectionMode, serverConfig.ipv6Address, 6);
                                chosen = true;
                            }
                            break;
                        default:
                            break;
                    }
                    if (chosen) {
                        serverManager.currentConfig = createConfig;
                    } else {
                        // Otherwise IPv4 is preferred over IPv6
                        boolean useIpv4 = serverConfig.hasIpv4() && PingUtils.hasIpv4Address();
                        boolean useIpv6 = serverConfig.hasIpv6() && PingUtils.hasIpv6Address();
                        ServerConfigResult fallback;
                        if (useIpv4) {
                            fallback = serverManager.buildConfig(serverConfig, connectionMode, serverConfig.ipv4Address, 4);
                        } else if (useIpv6) {
                            fallback = serverManager.buildConfig(serverConfig, connectionMode, serverConfig.ipv6Address, 6);
                        } else {
                            fallback = null;
                        }
                        serverManager.currentConfig = fallback;
                        createConfig = serverManager.currentConfig;
                    }
                }
                if (createConfig == null) {
                    emitter.onError(new VpnStatusException(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return;
                }
                if (createConfig.ipVersion == 4) {
                    ipv4Used = true;
                } else if (createConfig.ipVersion == 6) {
                    ipv6Used = true;
                }
                emitter.onNext(createConfig);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /** Ends the task as a cancel: no further attempt, and its result comes with none. */
    public void cancel() {
        this.stopped = true;
        this.resultSubject.onComplete();
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        NotificationHelper.cancelNotification(this.context);
        Objects.requireNonNull(VpnManager.getInstance());
        IOpenVPNServiceInternal service = VpnManager.openVpnService;
        if (service != null) {
            try {
                service.stopVPN(false);
            } catch (RemoteException e) {
                VpnStatus.logException(e);
            }
        }
    }

    public void logEvent(String event, long duration) {
        MiscUtil.logFAEvent(event, StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), duration, StringDecoder.decode(new byte[]{}, new byte[]{}), this.autoSelect);
    }

    public Observable<ServerConfigResult> fetchConfig() {
        IpVersion mode;
        int retries = this.retryCount;
        if (retries != 2) {
            return fetchServerConfig(this.ipMode);
        }
        // On the second attempt, switch to the IP version not used before
        if (this.ipv4Used && PingUtils.hasIpv6Address()) {
            mode = IpVersion.USE_IPV6;
        } else if (!this.ipv6Used || !PingUtils.hasIpv4Address()) {
            mode = this.ipMode;
        } else {
            mode = IpVersion.USE_IPV4;
        }
        return fetchServerConfig(mode);
    }

    /** Runs as the VPN service is about to be started for this task. */
    public void prepareLaunch() {
    }
}
