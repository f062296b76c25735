/*
 * Ends a disconnect or failed connection on the main screen. It hides the loading view, picks the
 * idle or the error display from the connected flag and stops the ripple animation. If the server
 * manager still holds a connection, it then opens ConnectResultActivity with that server's details
 * and the session's average speed. Foreground ads are re-enabled at the end on every path.
 */
package app.connect;

import android.content.Intent;

import com.fenralin.free.MainApplication;
import com.fenralin.free.activity.ConnectResultActivity;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.ServerConnection;

import app.ads2.BooleanCallback;
import app.ads2.VpnManager;
import app.startup.StringDecoder;

import app.transition.ActivityTransition;

public final class ConnectResultCallback implements BooleanCallback {

    /**
     * False shows the disconnected display and true shows the error display; the status passed to
     * onResult is not read.
     */
    public final boolean connected;
    public final MainActivity activity;

    public ConnectResultCallback(MainActivity mainActivity, boolean connected) {
        this.activity = mainActivity;
        this.connected = connected;
    }

    @Override
    public final void onResult(boolean status) {
        activity.hideLoading();

        if (!connected) {
            activity.showDisconnectedState();
        } else {
            activity.showErrorState();
        }

        activity.rbConnectAnim.stopRippleAnimation();

        if (VpnManager.getServerManager().getConnection() != null) {
            ServerConnection connection = VpnManager.getServerManager().getConnection();
            long averageSpeed;
            int sampleCount = activity.speedSampleCount;
            // The average is the summed speed over the sample count, with 0 when there are no
            // samples so nothing is divided by zero; for example, a total of 900 over 3 samples
            // gives 300.
            if (sampleCount == 0) {
                averageSpeed = 0L;
            } else {
                averageSpeed = activity.totalSpeed / sampleCount;
            }
            Intent intent = new Intent(activity, ConnectResultActivity.class);
            // Result type 1 here, while MainCallback sends 0 after it shows the connected state.
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), 1);
            if (connection != null) {
                intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.serverId);
            }
            // Config id, protocol and VIP flag are added only when a config exists; without one
            // the result screen gets just the type, server id and speed.
            if (connection != null && connection.serverConfig != null) {
                intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.serverConfig.id);
                intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.protocol);
                intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.isVipServer);
            }
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), averageSpeed);
            activity.startActivity(intent);
            ActivityTransition.play(activity);
        }

        MainApplication.setForegroundAdsEnabled(true);
    }
}
