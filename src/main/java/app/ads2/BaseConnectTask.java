/*
 * Drives one attempt to bring up an OpenVPN connection to a chosen server and tracks how it goes.
 * The constructor records timing and works out which IP versions the device can use. It also
 * gathers, as retry candidates, the other servers on the same node as the selected one that have
 * the same VIP status. fetchConfig and fetchServerConfig pick a server and build a
 * ServerConfigResult for IPv4 or IPv6 on an io thread, recording which version was used.
 * Subclasses react to VPN state changes and finish through resultSubject, while reportStatus,
 * reportConnected and setStopped report outcomes and tear down the running service.
 */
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
    /**
     * 1 when the connection was auto-select at construction, else 0; passed along with every
     * analytics event.
     */
    public int autoSelect;
    /**
     * Set on the first AUTH_FAILED transition, so the retry counter is reset only once per task.
     */
    public boolean authFailed;
    public int protocol;
    /**
     * Elapsed-realtime stamp taken at construction; ConnectStateChecker measures its 20-second
     * stall limit from here.
     */
    public long createdAt;
    /**
     * Same-node alternatives for retries; fetchServerConfig removes each one it picks, so a later
     * retry does not pick it again.
     */
    public List<ServerConfig> candidates;
    public Context context;
    public boolean hasNetworkFlag;
    public IpVersion ipMode;
    /**
     * ipv4Used and ipv6Used are set once a config of that version is produced; fetchConfig reads
     * them on the second attempt.
     */
    public boolean ipv4Used;
    public boolean ipv6Used;
    public boolean vip;
    public ResultSubject<ConnectResult> resultSubject;
    public ServerConnection serverConnection;
    /**
     * While true, reconnect does nothing, so a late DISCONNECTED state cannot start another
     * attempt.
     */
    public boolean stopped;
    /**
     * Incremented by reconnect before each fetch, so the first attempt runs with 1 and the second
     * with 2.
     */
    public int retryCount;
    public long startTime;

    public BaseConnectTask(Context context, ServerConnection serverConnection, int protocol, boolean vip) {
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
        this.protocol = protocol;
        this.vip = vip;
        this.startTime = SystemClock.elapsedRealtime();
        // True when the stored long under this key is 0, which includes the case where nothing is
        // stored, since 0 is the default.
        this.hasNetworkFlag = AnalyticsLogger.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L) == 0L;
        // Device with only IPv4 gives USE_IPV4; only IPv6 gives USE_IPV6; both or neither give
        // USE_ANY.
        this.ipMode = (!PingUtils.hasIpv4Address() || !PingUtils.hasIpv6Address()) ? PingUtils.hasIpv4Address() ? IpVersion.USE_IPV4 : PingUtils.hasIpv6Address() ? IpVersion.USE_IPV6 : IpVersion.USE_ANY : IpVersion.USE_ANY;
        ServerManager serverManager = VpnManager.getServerManager();
        IpVersion mode = this.ipMode;
        String serverId = serverConnection.serverId;
        boolean isVipServer = serverConnection.isVipServer();
        // The scan holds the server manager's lock, the same lock other code takes while changing
        // its lists.
        synchronized (serverManager) {
            ArrayList<ServerConfig> sameNode = new ArrayList<>();
            ServerConfig current = null;
            // With a null serverId, or no server matching it, candidates ends as an empty list
            // rather than null.
            if (serverId != null) {
                Iterator<ServerConfig> iterator = serverManager.servers.iterator();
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
                    for (ServerConfig candidate : serverManager.servers) {
                        // Also drops the selected server itself and any server that cannot serve
                        // the IP mode found above; for node servers A (selected), B and C this
                        // gives [B, C].
                        if (isVipServer == candidate.isVip && current.nodeId == candidate.nodeId && !candidate.id.equals(serverId) && candidate.supportsIpVersion(mode)) {
                            sameNode.add(candidate);
                        }
                    }
                }
            }
            this.candidates = sameNode;
        }
    }

    /**
     * Sends a status report of kind 1 for the manager's current connection and host, attaching
     * recent log text; the failed flag is passed through unchanged.
     */
    public void reportStatus(boolean failed) {
        ServerConnection connection = VpnManager.getServerManager().getConnection();
        String serverHost = VpnManager.getServerManager().getServerHost();
        ArrayList list = new ArrayList<>();
        // Works on a snapshot so lines added to the shared log buffer meanwhile do not shift the
        // indexes read below.
        list.addAll(VpnStatus.logbuffer);
        // Newest log lines first, cut off once past 500 characters
        StringBuffer buffer = new StringBuffer();
        int size = list.size();
        while (--size >= 0) {
            buffer.append(((de.blinkt.openvpn.core.LogItem) list.get(size)).getString(this.context) + "\n");
            // The length check follows the append, so the last line stays whole and the text can
            // exceed 500 characters by up to that line's length.
            if (buffer.length() > 500) {
                break;
            }
        }
        VpnHelper.reportServerStatus(this.context, 1, connection, serverHost, this.protocol, failed, buffer.toString());
    }

    /**
     * Kind 0 report with no failure and no log; ServerStatusReporter measures latency only for
     * kind 0.
     */
    public void reportConnected() {
        VpnHelper.reportServerStatus(this.context, 0, VpnManager.getServerManager().getConnection(), VpnManager.getServerManager().getServerHost(), this.protocol, false, null);
    }

    /**
     * Picks a server, then builds its config for one IP version; emits a single result or an
     * error, subscribed and observed on the io scheduler.
     */
    public final Observable<ServerConfigResult> fetchServerConfig(IpVersion mode) {
        return Observable.create(new ObservableOnSubscribe<ServerConfigResult>() {
            @Override
            public void subscribe(ObservableEmitter<ServerConfigResult> emitter) {
                // Auto-select asks the manager for a fresh server on every attempt, whatever the
                // retry count.
                if (serverConnection.isAutoSelect()) {
                    ServerManager serverManager = VpnManager.getServerManager();
                    ServerConfig selected;
                    synchronized (serverManager) {
                        selected = serverManager.selectServer(mode, protocol, vip, false);
                    }
                    serverConnection.serverConfig = selected;
                } else if (retryCount > 1) {
                    ArrayList<ServerConfig> usable = new ArrayList<>();
                    for (ServerConfig serverConfig : candidates) {
                        if (serverConfig.supportsIpVersion(mode)) {
                            usable.add(serverConfig);
                        }
                    }
                    if (usable.size() == 0) {
                        serverConnection.serverConfig = VpnManager.getServerManager().selectServer(mode, protocol, vip, retryCount > 1);
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Index in [0, size); with three usable servers it is 0, 1 or 2.
                        int nextInt = new Random().nextInt(usable.size());
                        if (BaseConnectTask.this.retryCount != 1) {
                            // The pick becomes the connection's server and leaves candidates: [B,
                            // C] with C picked leaves [B] for the next retry.
                            candidates.remove(serverConnection.serverConfig = usable.get(nextInt));
                        }
                    }
                }
                // No server at all ends this source with an error, which reconnect turns into
                // result code -2.
                if (serverConnection.serverConfig == null) {
                    emitter.onError(new VpnStatusException(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return;
                }
                ServerManager serverManager = VpnManager.getServerManager();
                ServerConfig serverConfig = serverConnection.serverConfig;
                ServerConfigResult config = null;
                synchronized (serverManager) {
                    // The requested IP version is used when both the server and the device support it
                    boolean chosen = false;
                    // USE_ANY, and a requested version that either side lacks, fall through to the
                    // fallback below.
                    switch (mode) {
                        case USE_IPV4:
                            if (serverConfig.hasIpv4() && PingUtils.hasIpv4Address()) {
                                config = serverManager.createConfig(serverConfig, protocol, serverConfig.ip, 4);
                                chosen = true;
                            }
                            break;
                        case USE_IPV6:
                            if (serverConfig.hasIpv6() && PingUtils.hasIpv6Address()) {
                                config = serverManager.createConfig(serverConfig, protocol, serverConfig.ipV6, 6);
                                chosen = true;
                            }
                            break;
                        default:
                            break;
                    }
                    if (chosen) {
                        serverManager.currentConfig = config;
                    } else {
                        // Otherwise IPv4 is preferred over IPv6
                        boolean useIpv4 = serverConfig.hasIpv4() && PingUtils.hasIpv4Address();
                        boolean useIpv6 = serverConfig.hasIpv6() && PingUtils.hasIpv6Address();
                        ServerConfigResult fallback;
                        if (useIpv4) {
                            fallback = serverManager.createConfig(serverConfig, protocol, serverConfig.ip, 4);
                        } else if (useIpv6) {
                            fallback = serverManager.createConfig(serverConfig, protocol, serverConfig.ipV6, 6);
                        } else {
                            fallback = null;
                        }
                        // currentConfig can become null here when neither version is usable on
                        // both sides, which leads to the error just after.
                        serverManager.currentConfig = fallback;
                        config = serverManager.currentConfig;
                    }
                }
                if (config == null) {
                    emitter.onError(new VpnStatusException(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return;
                }
                // Recorded so fetchConfig can switch to the other version on the second attempt.
                if (config.ipVersion == 4) {
                    ipv4Used = true;
                } else if (config.ipVersion == 6) {
                    ipv6Used = true;
                }
                emitter.onNext(config);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /** Ends the task as a cancel: no further attempt, and its result comes with none. */
    public void cancel() {
        // Setting stopped first makes a DISCONNECTED state that arrives afterwards skip
        // reconnecting.
        this.stopped = true;
        this.resultSubject.onComplete();
    }

    /**
     * Records the flag, clears the notification and asks a running OpenVPN service to stop; with
     * no service bound only the flag and notification change.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        NotificationHelper.cancelNotification(this.context);
        // Throws NullPointerException when no VpnManager instance exists, before the service is
        // touched.
        Objects.requireNonNull(VpnManager.getInstance());
        IOpenVPNServiceInternal service = VpnManager.openVpnService;
        if (service != null) {
            try {
                service.stopVPN(false);
            } catch (RemoteException e) {
                // A RemoteException is written to the VPN log and not rethrown.
                VpnStatus.logException(e);
            }
        }
    }

    /**
     * Analytics event carrying the real server id, a duration in milliseconds and the autoSelect
     * flag.
     */
    public void logEvent(String event, long duration) {
        MiscUtil.logFAEvent(event, StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(this.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), duration, StringDecoder.decode(new byte[]{}, new byte[]{}), this.autoSelect);
    }

    public Observable<ServerConfigResult> fetchConfig() {
        IpVersion mode;
        // Every attempt except the second uses the mode chosen at construction.
        if (this.retryCount != 2) {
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
