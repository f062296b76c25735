/*
 * Finishes a VPN launch once the client identity has loaded, for one of three callers chosen by
 * the constructor: mode 0 holds a ServerObserver, mode 1 a ProfileObserver and mode 2 a
 * CredentialSubscriber. Every branch records the server connection on the server manager, reads
 * the remaining reward time for unpaid users, takes the identity token and starts the VPN with the
 * profile, password and current server time. Modes 1 and 2 also start a one-shot 25-second timer
 * whose subscriber checks the connection afterwards.
 */
package app.ads2;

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
    /**
     * Selects the cast in onReady, so payload must be of the type the matching constructor stores.
     */
    public final int mode;
    public final Object payload;
    public final VpnProfile profile;
    public final String password;

    public ConnectCallback(ServerObserver observer, String password, final VpnProfile profile) {
        this.mode = 0;
        this.payload = observer;
        this.password = password;
        this.profile = profile;
    }

    public ConnectCallback(ProfileObserver observer, final VpnProfile profile, String password) {
        this.mode = 1;
        this.payload = observer;
        this.profile = profile;
        this.password = password;
    }

    public ConnectCallback(CredentialSubscriber subscriber, final VpnProfile profile, String password) {
        this.mode = 2;
        this.payload = subscriber;
        this.profile = profile;
        this.password = password;
    }

    @Override
    public final void onReady(ClientIdentity identity) {
        // The default branch serves mode 2, and any other mode value also lands here and casts
        // payload to CredentialSubscriber.
        switch (mode) {
            case 0:
                ServerObserver serverObserver = (ServerObserver) payload;
                BaseConnectTask task = serverObserver.parent.task;
                // Fails fast with a NullPointerException if the step has no task, before any
                // logging or launching happens.
                Objects.requireNonNull(task);

                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(task.serverConnection), StringDecoder.decode(new byte[]{}, new byte[]{}), task.autoSelect);

                VpnManager.getServerManager().setConnection(task.serverConnection);

                long timeleft = 0L;

                // Paid users keep timeleft at 0; unpaid users get the reward total in
                // milliseconds.
                if (!MiscUtil.isPaid(task.context)) {
                    RewardManager man = RewardManager.getInstance();
                    timeleft = man.getTotalRemainingTime();
                }

                String taskToken = identity.getToken();

                // A null or empty password does not stop the launch; it only triggers an analytics
                // event that records the token.
                if (password == null || password.isEmpty()) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), taskToken);
                }

                // The remaining time is converted to whole seconds, for example 90500 ms becomes
                // 90.
                VpnLauncher.startVpn(profile, task.context, taskToken, password, ApiClient.currentServerTime(), timeleft / 1000L);

                return;
            case 1:
                ProfileObserver profileObserver = (ProfileObserver) payload;

                VpnConnection conn = profileObserver.connection;

                // These two events fire only when the connection has logging enabled; the next two
                // fire on every mode-1 launch.
                if (conn.logEnabled) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(conn.serverConnection));
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(conn.serverConnection));
                }

                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(conn.serverConnection));
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ServerConnection.getRealServerId(conn.serverConnection));

                VpnManager.getServerManager().setConnection(conn.serverConnection);

                long time_left = 0L;

                if (!MiscUtil.isPaid(conn.context)) {
                    RewardManager my = RewardManager.getInstance();
                    time_left = my.getTotalRemainingTime();
                }

                String token = identity.getToken();

                VpnLauncher.startVpn(profile, conn.context, token, password, ApiClient.currentServerTime(), time_left / 1000L);

                // Observable.timer emits once after 25 seconds, and ConnectStateChecker then gets
                // the observer to inspect the connection state.
                Observable<Long> timer = Observable.timer(25L, TimeUnit.SECONDS);
                timer.subscribe(new ConnectStateChecker(profileObserver));

                return;
            default:
                CredentialSubscriber subscriber = (CredentialSubscriber) payload;

                BaseConnectTask connectTask = subscriber.owner.task;

                // prepareLaunch runs before the connection is registered and the VPN is started.
                connectTask.prepareLaunch();

                VpnManager.getServerManager().setConnection(connectTask.serverConnection);

                long time_left1 = 0L;

                if (!MiscUtil.isPaid(connectTask.context)) {
                    RewardManager man = RewardManager.getInstance();
                    time_left1 = man.getTotalRemainingTime();
                }
                String connectTaskToken = identity.getToken();
                VpnLauncher.startVpn(profile, connectTask.context, connectTaskToken, password, ApiClient.currentServerTime(), time_left1 / 1000L);

                Observable<Long> checkTimer = Observable.timer(25L, TimeUnit.SECONDS);
                checkTimer.subscribe(new ConnectionCheckSubscriber(subscriber));
                return;
        }
    }
}
