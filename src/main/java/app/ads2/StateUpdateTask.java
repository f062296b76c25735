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
import com.fenralin.free.core.VpnState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import io.reactivex.rxjava3.core.Observable;

public final class StateUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String name;
    public final String action;
    public final int flags;
    public final de.blinkt.openvpn.core.ConnectionStatus profile;
    public final Intent intent;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((de.blinkt.openvpn.core.VpnStatus.StateListener) target).updateState(name, action, flags, profile, intent);
                return;
            default:
                VpnManager vpnManager = (VpnManager) this.target;
                String name = this.name;
                de.blinkt.openvpn.core.ConnectionStatus profile = this.profile;
                synchronized (vpnManager) {
                    if (!name.equals(vpnManager.connectionState.stateName)) {
                        ConnectionState oldState = vpnManager.serverState = vpnManager.connectionState;
                        ConnectionState newState = vpnManager.connectionState = new ConnectionState(name, profile, oldState);
                        vpnManager.recordStateChange(vpnManager.serverState, newState);
                        switch ((VpnState) vpnManager.connectionState.state) {
                            case CONNECTED:
                                if (SystemClock.elapsedRealtime() - vpnManager.startElapsedTime > 3600000L) {
                                    vpnManager.retryCount = 0;
                                    vpnManager.startElapsedTime = SystemClock.elapsedRealtime();
                                }
                                if ((VpnState) vpnManager.serverState.state != (VpnState) vpnManager.connectionState.state) {
                                    vpnManager.lastPingTime++;
                                    AnalyticsLogger.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), vpnManager.lastPingTime);
                                    if (!AnalyticsLogger.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        AnalyticsLogger.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                                    }
                                }
                                vpnManager.lastSpeedTime = System.currentTimeMillis();
                                synchronized (vpnManager.connectionDurations) {
                                    vpnManager.connectionDurations.clear();
                                }
                                break;
                            case DISCONNECTED:
                            case ERROR:
                                if (vpnManager.lastSpeedTime > 0L) {
                                    RewardManager rewardManager = RewardManager.getInstance();
                                    synchronized (rewardManager) {
                                        rewardManager.consumeUsedTime();
                                        rewardManager.resumedAt = 0L;
                                    }
                                }

                                ServerConnection connection = vpnManager.serverConfigStore.getServerConnection();
                                if (vpnManager.lastSpeedTime > 0L && connection != null) {
                                    ServerConfig config = connection.serverConfig;
                                    if (config == null)
                                        break;
                                    long averagePing = vpnManager.getAveragePing();
                                    synchronized (vpnManager.connectionDurations) {
                                        vpnManager.connectionDurations.clear();
                                    }

                                    ConnectionLog log = new ConnectionLog(connection.serverId,
                                            config.serverId, config.nodeId,
                                            connection.isVipServer, connection.isAutoSelect() ?
                                            null : config.countryCode, config.nodeName,
                                            config.serverName, config.ip,
                                            vpnManager.lastSpeedTime, (System.currentTimeMillis()
                                            - vpnManager.lastSpeedTime) / 1000L, averagePing, false);
                                    ConnectionLogTask logTask = new ConnectionLogTask(vpnManager);
                                    Type listType = logTask.type;
                                    String json = AnalyticsLogger.getString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    ArrayList logs = new ArrayList<>();
                                    try {
                                        logs = (ArrayList) VpnManager.mutex.c(json, listType);
                                    } catch (Throwable throwable) {
                                        // unreadable stored logs leave the list empty
                                    }
                                    if (logs == null) logs = new ArrayList<>();
                                    logs.add(log);

                                    // over 20 entries: drop the first one that is not locked
                                    if (logs.size() > 20) {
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

                                    AnalyticsLogger.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), VpnManager.mutex.g(logs));
                                }
                                vpnManager.lastSpeedTime = 0L;
                                break;
                            case AUTH_FAILED:
                                if (vpnManager.pendingRequest == null && vpnManager.retryCount < 6) {
                                    vpnManager.retryCount++;
                                    Observable connectRequest = vpnManager.connectAuto();
                                    if (connectRequest == null) throw new NullPointerException();
                                    connectRequest.subscribe();

                                }
                                break;
                        }

                        VpnManager.VpnStateListener pendingRequest = vpnManager.pendingRequest;
                        if (pendingRequest != null) {
                            pendingRequest.onStateTransition(vpnManager.serverState, vpnManager.connectionState);
                        }

                        EventBus.getDefault().post(new VpnStateChangedEvent(vpnManager.serverState, vpnManager.connectionState));
                    }
                }
        }
    }

    public StateUpdateTask(de.blinkt.openvpn.core.VpnStatus.StateListener target, String name, String action, int flags, de.blinkt.openvpn.core.ConnectionStatus profile, Intent intent) {
        this.kind = 1;
        this.target = target;
        this.name = name;
        this.action = action;
        this.flags = flags;
        this.profile = profile;
        this.intent = intent;
    }

    public StateUpdateTask(VpnManager target, String name, String action, int flags, de.blinkt.openvpn.core.ConnectionStatus profile, Intent intent) {
        this.kind = 0;
        this.target = target;
        this.name = name;
        this.action = action;
        this.flags = flags;
        this.profile = profile;
        this.intent = intent;
    }
}
