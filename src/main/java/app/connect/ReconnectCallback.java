/*
 * Observes a connection started through a new VpnConnection on the main screen. A true emission
 * moves on to MainActivity.connectAfterAdCheck. A false emission or a plain error resets the UI
 * and opens ConnectFailedActivity, flagged when the server is VIP and the user has not paid. A
 * VpnStatusException goes to MainActivity.showConnectError instead.
 */
package app.connect;

import com.fenralin.free.MainApplication;
import com.fenralin.free.activity.ConnectFailedActivity;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import app.ads2.SimpleObserver;
import app.ads2.VpnStatusException;

public class ReconnectCallback extends SimpleObserver {
    public final ServerConnection connection;
    public final MainActivity activity;

    public ReconnectCallback(MainActivity mainActivity, ServerConnection selectedConnection) {
        this.activity = mainActivity;
        this.connection = selectedConnection;
    }

    @Override
    public void onError(Throwable th) {
        // Foreground ads are re-enabled before the finishing check, so they come back even when
        // the screen is closing.
        MainApplication.setForegroundAdsEnabled(true);

        if (this.activity.isFinishing()) return;

        this.activity.hideLoading();

        activity.refreshConnectionUi(false);

        if (th instanceof VpnStatusException) {
            MainActivity.showConnectError(activity, (VpnStatusException) th);
            return;
        }

        boolean vipRequired = this.connection.isVipServer()
                && !MiscUtil.isPaid(this.activity.getApplicationContext());
        ConnectFailedActivity.launch(this.activity, vipRequired);
    }

    @Override
    public void onNext(Object obj) {
        // The stream must emit Booleans; any other type throws ClassCastException at this cast.
        Boolean obtained = (Boolean) obj;

        if (this.activity.isFinishing()) {
            // A finishing activity only gets the ad flag restored; on the true path the flag is
            // left unchanged here.
            MainApplication.setForegroundAdsEnabled(true);
        } else {
            this.activity.hideLoading();

            if (obtained) {
                MainActivity.connectAfterAdCheck(this.activity);
            } else {
                this.activity.hideLoading();
                this.activity.showDisconnectedState();
                MainApplication.setForegroundAdsEnabled(true);

                ConnectFailedActivity.launch(
                        this.activity,
                        this.connection.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext()));
            }
        }
    }
}
