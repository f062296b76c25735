/*
 * Starts a VPN connection from the main screen; any action other than 0 hands the work to
 * MainActivity.startConnection instead. Action 0 updates the server display, shows loading and the
 * ripple, resets the traffic monitor and has the app ignore the foreground for two minutes. It
 * then picks a path from the current VPN state: ordinal 1 calls VpnManager.connect and reports to
 * SwitchServerCallback. Every other state builds a VpnConnection, stores it as the manager's
 * pending request and reports to ReconnectCallback. Both streams hide loading through MainCallback
 * when they end and deliver results on the main thread.
 */
package app.connect;

import android.content.Context;

import com.fenralin.free.MainApplication;
import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import app.ads2.SimpleObserver;
import app.ads2.VpnConnection;
import app.ads2.VpnManager;
import app.ads2.ClearPendingTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import app.state.ConnectionState;

public final class ConnectTask implements Runnable {

    public final MainActivity activity;
    public final ServerConnection connection;
    /**
     * Passed unchanged to VpnManager.connect, to the new VpnConnection or to startConnection.
     */
    public final int mode;
    public final int action;

    public ConnectTask(MainActivity activity, ServerConnection connection, int mode, int action) {
        this.activity = activity;
        this.connection = connection;
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // An auto-selected connection shows no specific server, hence the null config, and
                // a null connection shows the VIP flag as false.
                activity.updateServerDisplay(connection != null && !connection.isAutoSelect() ? connection.serverConfig : null,
                        connection == null ? false : connection.isVipServer);
                activity.showLoading(activity.getString(R.string.mb), activity.getString(R.string.fo));
                activity.rbConnectAnim.startRippleAnimation();
                ConnectionState state = VpnManager.getInstance().getState();
                activity.trafficMonitor.reset();
                int stateIndex = state.state.ordinal();
                // 120000 ms is two minutes.
                MainApplication.ignoreForegroundFor(120000L);
                Observable operation;
                SimpleObserver observer;
                // the current VPN state decides how the new connection is started
                switch (stateIndex) {
                    // The ordinal ties this branch to the declaration order of the state enum, so
                    // reordering its constants changes which path runs.
                    case 1:
                        operation = VpnManager.getInstance()
                                .connect(connection, mode, MiscUtil.isPaid(activity.getApplicationContext()))
                                .doFinally(new MainCallback(activity, 2))
                                .observeOn(AndroidSchedulers.mainThread());
                        observer = new SwitchServerCallback(activity, connection);
                        break;
                    default: {
                        VpnManager manager = VpnManager.getInstance();
                        Context applicationContext = activity.getApplicationContext();
                        boolean paid = MiscUtil.isPaid(activity.getApplicationContext());
                        VpnConnection vpnConnection = new VpnConnection(applicationContext, connection, mode, paid);
                        // The request is stored on the manager before start is called, and the
                        // manager receives ClearPendingTask kind 3 to run when the stream ends or
                        // is disposed.
                        manager.pendingRequest = vpnConnection;
                        Observable started = vpnConnection.start();
                        ClearPendingTask retryTask = new ClearPendingTask(manager, 3);
                        operation = started.doFinally(retryTask)
                                .doFinally(new MainCallback(activity, 3))
                                .observeOn(AndroidSchedulers.mainThread());
                        observer = new ReconnectCallback(activity, connection);
                        break;
                    }
                }
                // Nothing runs until this subscription, and on both paths the observer gets its
                // callbacks on the main thread.
                operation.subscribe(observer);
                break;
            }
            default:
                activity.startConnection(connection, mode);
                break;
        }
    }
}
