/*
 * Carries one VPN state report in a Runnable and either forwards it to a state listener or applies
 * it to a VpnManager, depending on which constructor set kind. For a VpnManager, a new state name
 * replaces the current and previous ConnectionState and updates connect counters, reward time,
 * ping samples and the stored connection history. It may also retry after an authentication
 * failure, then notifies the pending listener and posts a VpnStateChangedEvent. All of that runs
 * while holding the VpnManager's monitor.
 */
package app.ads2;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.SystemClock;

import app.events.VpnStateChangedEvent;
import app.analytics.AnalyticsLogger;
import app.startup.StringDecoder;
import app.state.ConnectionState;

import com.fenralin.free.core.ConnectionLog;
import com.fenralin.free.core.ServerConnection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import io.reactivex.rxjava3.core.Observable;

public final class StateUpdateTask implements Runnable {
    /**
     * 1 means forward to a StateListener; 0, set by the VpnManager constructor, means apply to a
     * VpnManager.
     */
    public final int kind;
    /**
     * Cast in run according to kind, so its type must match the constructor that set kind.
     */
    public final Object target;
    public final String state;
    public final String logMessage;
    public final int localizeResId;
    public final de.blinkt.openvpn.core.ConnectionStatus level;
    public final Intent intent;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((de.blinkt.openvpn.core.VpnStatus.StateListener) target).updateState(state, logMessage, localizeResId, level, intent);
                return;
            default:
                VpnManager vpnManager = (VpnManager) this.target;
                String state = this.state;
                de.blinkt.openvpn.core.ConnectionStatus level = this.level;
                // Holding the manager's lock keeps the state pair, counters and connectedAt
                // consistent with other code that synchronizes on it.
                synchronized (vpnManager) {
                    // A report whose state name equals the current one is ignored entirely, so
                    // repeated reports do not recount connections or rewrite logs.
                    if (!state.equals(vpnManager.connectionState.stateName)) {
                        // The old current state becomes previousState before the new state, which
                        // links back to it, is built.
                        ConnectionState oldState = vpnManager.previousState = vpnManager.connectionState;
                        ConnectionState newState = vpnManager.connectionState = new ConnectionState(state, level, oldState);
                        vpnManager.recordStateChange(vpnManager.previousState, newState);
                        switch (vpnManager.connectionState.state) {
                            case CONNECTED:
                                // After more than an hour (3600000 ms) since startElapsedTime, the
                                // retry budget used by AUTH_FAILED resets and a new window starts
                                // from now.
                                if (SystemClock.elapsedRealtime() - vpnManager.startElapsedTime > 3600000L) {
                                    vpnManager.retryCount = 0;
                                    vpnManager.startElapsedTime = SystemClock.elapsedRealtime();
                                }
                                // Counts a connection only when the state value differs from the
                                // previous one, not merely the name.
                                if (vpnManager.previousState.state != vpnManager.connectionState.state) {
                                    vpnManager.connectCount++;
                                    AnalyticsLogger.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), vpnManager.connectCount);
                                    // The first-connection timestamp is written once and kept
                                    // afterwards.
                                    if (!AnalyticsLogger.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        AnalyticsLogger.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                                    }
                                }
                                // connectedAt marks the session start used for the logged duration
                                // on disconnect, and the ping samples restart so the average
                                // covers only this session.
                                vpnManager.connectedAt = System.currentTimeMillis();
                                synchronized (vpnManager.pingSamples) {
                                    vpnManager.pingSamples.clear();
                                }
                                break;
                            case DISCONNECTED:
                            case ERROR:
                                // connectedAt above zero means a session was running, so its used
                                // reward time is settled and the resume timestamp cleared.
                                if (vpnManager.connectedAt > 0L) {
                                    RewardManager rewardManager = RewardManager.getInstance();
                                    synchronized (rewardManager) {
                                        rewardManager.consumeUsedTime();
                                        rewardManager.resumedAt = 0L;
                                    }
                                }

                                ServerConnection connection = vpnManager.serverManager.getConnection();
                                if (vpnManager.connectedAt > 0L && connection != null) {
                                    ServerConfig config = connection.serverConfig;
                                    if (config == null)
                                        break;
                                    // The average is taken before the samples are cleared.
                                    long averagePing = vpnManager.getAveragePing();
                                    synchronized (vpnManager.pingSamples) {
                                        vpnManager.pingSamples.clear();
                                    }

                                    // Duration is whole seconds, for example connectedAt 1000000
                                    // ms and now 1090500 ms gives 90; the country code is left
                                    // null for auto-selected connections.
                                    ConnectionLog log = new ConnectionLog(connection.serverId,
                                            config.serverId, config.nodeId,
                                            connection.isVipServer, connection.isAutoSelect() ?
                                            null : config.countryCode, config.nodeName,
                                            config.serverName, config.ip,
                                            vpnManager.connectedAt, (System.currentTimeMillis()
                                            - vpnManager.connectedAt) / 1000L, averagePing, false);
                                    // The task object is used only to supply the generic list Type
                                    // that Gson needs to rebuild the stored logs.
                                    ConnectionLogTask logTask = new ConnectionLogTask(vpnManager);
                                    Type listType = logTask.getType();
                                    String json = AnalyticsLogger.getString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    ArrayList logs = new ArrayList<>();
                                    try {
                                        logs = (ArrayList) VpnManager.gson.fromJson(json, listType);
                                    } catch (Throwable throwable) {
                                        // unreadable stored logs leave the list empty
                                    }
                                    // Gson returns null for null or empty input, hence this second
                                    // fallback besides the catch.
                                    if (logs == null) logs = new ArrayList<>();
                                    logs.add(log);

                                    // over 20 entries: drop the first one that is not locked
                                    if (logs.size() > 20) {
                                        // At most one entry goes per write, so the list stays at
                                        // 20 unless every entry is locked, in which case it keeps
                                        // growing.
                                        Iterator iterator = logs.iterator();
                                        while (true) {
                                            if (!iterator.hasNext())
                                                break;
                                            Object item = iterator.next();
                                            if (!((ConnectionLog) item).isLocked()) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }

                                    AnalyticsLogger.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), VpnManager.gson.toJson(logs));
                                }
                                // Reset so a later DISCONNECTED or ERROR without a new connection
                                // neither settles rewards nor logs again.
                                vpnManager.connectedAt = 0L;
                                break;
                            case AUTH_FAILED:
                                // Reconnects at most six times per window and never while a
                                // pending request is set; retryCount is reset only on the
                                // CONNECTED path after an hour.
                                if (vpnManager.pendingRequest == null && vpnManager.retryCount < 6) {
                                    vpnManager.retryCount++;
                                    Observable connectRequest = vpnManager.connectCurrentServer();
                                    if (connectRequest == null) throw new NullPointerException();
                                    // Subscribing without callbacks starts the request; its
                                    // results are not observed here.
                                    connectRequest.subscribe();

                                }
                                break;
                        }

                        // The listener and the event see the state pair after all per-state
                        // updates, and both are called while the lock is still held.
                        VpnManager.VpnStateListener pendingRequest = vpnManager.pendingRequest;
                        if (pendingRequest != null) {
                            pendingRequest.onStateTransition(vpnManager.previousState, vpnManager.connectionState);
                        }

                        EventBus.getDefault().post(new VpnStateChangedEvent(vpnManager.previousState, vpnManager.connectionState));
                    }
                }
        }
    }

    /**
     * Builds a kind 1 task that forwards the report to the given StateListener.
     */
    public StateUpdateTask(de.blinkt.openvpn.core.VpnStatus.StateListener target, String state, String logMessage, int localizeResId, de.blinkt.openvpn.core.ConnectionStatus level, Intent intent) {
        this.kind = 1;
        this.target = target;
        this.state = state;
        this.logMessage = logMessage;
        this.localizeResId = localizeResId;
        this.level = level;
        this.intent = intent;
    }

    /**
     * Builds a kind 0 task that applies the report to the given VpnManager; state must not be
     * null, since run calls equals on it.
     */
    public StateUpdateTask(VpnManager target, String state, String logMessage, int localizeResId, de.blinkt.openvpn.core.ConnectionStatus level, Intent intent) {
        this.kind = 0;
        this.target = target;
        this.state = state;
        this.logMessage = logMessage;
        this.localizeResId = localizeResId;
        this.level = level;
        this.intent = intent;
    }
}
