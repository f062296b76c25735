package app.ads2;

import android.content.Context;

import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import app.common.ClientIdentity;
import app.net.ApiClient;
import app.notification.VpnLauncher;
import app.startup.StringDecoder;
import de.blinkt.openvpn.VpnProfile;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;

public final class ConnectCallback implements ClientIdentity.Callback {
    public final int mode;
    public final Object payload;
    public final VpnProfile listener;
    public final String tag;

    public ConnectCallback(ServerObserver thizz, String tag, final VpnProfile emitter) {
        this.mode = 0;
        this.payload = thizz;
        this.tag = tag;
        this.listener = emitter;
    }

    public ConnectCallback(ProfileObserver thizz, final VpnProfile emitter, String url) {
        this.mode = 1;
        this.payload = thizz;
        this.listener = emitter;
        this.tag = url;
    }

    public ConnectCallback(CredentialSubscriber thizz, final VpnProfile emitter, String url) {
        this.mode = 2;
        this.payload = thizz;
        this.listener = emitter;
        this.tag = url;
    }

    @Override
    public final void onReady(ClientIdentity identity) {
        switch (mode) {
            case 0:
                ServerObserver thiz = (ServerObserver) payload;
                String pkg = tag;
                VpnProfile emitter = listener;
                BaseConnectTask task = thiz.parent.task;
                Objects.requireNonNull(task);

                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(task.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), task.autoSelect);

                VpnManager.getServerConfig().onServerSelected(task.serverConnection);

                long timeleft = 0L;

                if (!MiscUtil.isPaid(task.context)) {
                    RewardManager man = RewardManager.getInstance();
                    timeleft = man.getTotalRemainingTime();
                }

                Context ctx = task.context;
                String str = identity.getToken();

                if (pkg == null || pkg.isEmpty()) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), str);
                }

                VpnLauncher.startVpn(emitter, task.context, str, pkg, ApiClient.currentServerTime(), timeleft / 1000L);

                return;
            case 1:
                ProfileObserver ct = (ProfileObserver) payload;
                VpnProfile emt = listener;
                String pk = tag;

                VpnConnection conn = ct.connectResult.connection;

                if (conn.logEnabled) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(conn.serverConnection));
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(conn.serverConnection));
                }

                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(conn.serverConnection));
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(conn.serverConnection));

                VpnManager.getServerConfig().onServerSelected(conn.serverConnection);

                long time_left = 0L;

                if (!MiscUtil.isPaid(conn.context)) {
                    RewardManager my = RewardManager.getInstance();
                    time_left = my.getTotalRemainingTime();
                }

                String token = identity.getToken();

                VpnLauncher.startVpn(emt, conn.context, token, pk, ApiClient.currentServerTime(), time_left / 1000L);

                Observable<Long> sig = Observable.timer(25L, TimeUnit.SECONDS);
                sig.subscribe(new ConnectStateChecker(ct));

                return;
            default:
                CredentialSubscriber c = (CredentialSubscriber) payload;

                VpnProfile emitter1 = listener;

                String pk1 = tag;

                LauncherCallback callback = c.owner;
                BaseConnectTask init = callback.task;

                init.prepareLaunch();

                VpnManager.getServerConfig().onServerSelected(init.serverConnection);

                long time_left1 = 0L;

                if (!MiscUtil.isPaid(init.context)) {
                    RewardManager man = RewardManager.getInstance();
                    time_left1 = man.getTotalRemainingTime();
                }
                String token1 = identity.getToken();
                VpnLauncher.startVpn(emitter1, init.context, token1, pk1, ApiClient.currentServerTime(), time_left1 / 1000L);

                Observable<Long> sig1 = Observable.timer(25L, TimeUnit.SECONDS);
                sig1.subscribe(new ConnectionCheckSubscriber(c));
                return;
        }
    }
}
