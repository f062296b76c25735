/*
 * One class serves several main-screen callback interfaces, with the kind fixed at construction.
 * As an RxJava Action it hides the loading view when a connect or disconnect stream ends. As a
 * boolean callback it completes a successful connection: it shows the connected state, loads
 * rewards and starts their clock, opens ConnectResultActivity and posts the reward dialog through
 * ActivityAction 11. As a dialog result listener it dismisses the dialog and plays the reward
 * video.
 */
package app.connect;

import android.content.Intent;

import com.fenralin.free.MainApplication;
import com.fenralin.free.activity.ConnectResultActivity;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import androidx.fragment.app.DialogFragment;

import app.ads2.BooleanCallback;
import app.ads2.RewardManager;
import app.ads2.VpnManager;
import app.dialog.AgreementDialog;
import app.dialog.RewardTimerDialog;
import app.dialog.VideoRewardDialog;
import app.startup.StringDecoder;

import io.reactivex.rxjava3.functions.Action;
import app.transition.ActivityTransition;

public final class MainCallback implements AgreementDialog.AgreementListener, RewardTimerDialog.ResultListener, Action, BooleanCallback, VideoRewardDialog.DismissListener {

    public final MainActivity activity;
    /**
     * Only kind 1 changes behaviour, in the dialog handler; kinds 2, 3 and 4 serve as stream-end
     * actions, and kind 7 is the reward dialog listener.
     */
    public final int kind;

    public MainCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(DialogFragment dialog) {
        switch (kind) {
            case 1:
                // Kind 1 skips both the dismissal and the video while the activity is finishing;
                // every other kind does both unconditionally.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                    RewardManager.getInstance().showVideo(activity);
                }
                break;
            default:
                dialog.dismiss();
                RewardManager.getInstance().showVideo(activity);
                break;
        }
    }

    @Override
    public void onResult(boolean status) {
        activity.hideLoading();
        activity.showConnectedState();
        RewardManager rewardManager = RewardManager.getInstance();
        // Holding the manager's lock makes the reward load and the first-time setting of resumedAt
        // one step. resumedAt changes only when it is zero or negative, so an existing start time
        // is kept.
        synchronized (rewardManager) {
            rewardManager.loadRewards();
            if (rewardManager.resumedAt <= 0L) {
                rewardManager.resumedAt = System.currentTimeMillis();
            }
        }
        if (VpnManager.getServerManager().getConnection() != null) {
            ServerConnection connection = VpnManager.getServerManager().getConnection();
            Intent intent = new Intent(activity, ConnectResultActivity.class);
            // Result type 0 with a fixed speed of 0L, unlike ConnectResultCallback, which sends
            // type 1 and the measured average.
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), 0);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.serverId);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.serverConfig == null ? null : connection.serverConfig.id);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.protocol);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.isVipServer);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), 0L);
            activity.startActivity(intent);
            ActivityTransition.play(activity);
        }
        MainApplication.setForegroundAdsEnabled(true);
        activity.rbConnectAnim.stopRippleAnimation();
        // Users without ads skip the dialog; for the rest it is posted 100 ms after the result
        // screen has been launched.
        if (!MiscUtil.isNoAD(activity.getApplicationContext())) {
            activity.handler.postDelayed(new ActivityAction(activity, 11), 100L);
        }
    }

    @Override
    public void run() {
        // Every kind hides the loading view, so the switch does not change the outcome.
        switch (kind) {
            case 2:
                activity.hideLoading();
                break;
            case 3:
                activity.hideLoading();
                break;
            case 4:
                activity.hideLoading();
                break;
            default:
                activity.hideLoading();
                break;
        }
    }
}
