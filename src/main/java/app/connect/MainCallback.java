package app.connect;

import android.content.Intent;

import com.fenralin.free.MainApplication;
import com.fenralin.free.activity.ConnectResultActivity;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import androidx.fragment.app.l_2;

import app.ads2.BooleanCallback;
import app.ads2.RewardManager;
import app.ads2.VpnManager;
import app.dialog.AgreementDialog;
import app.dialog.RewardTimerDialog;
import app.dialog.VideoRewardDialog;
import app.startup.StringDecoder;

import app.base.BaseActivity;
import io.reactivex.rxjava3.functions.Action;
import app.transition.ActivityTransition;

public final class MainCallback implements AgreementDialog.AgreementListener, RewardTimerDialog.ResultListener, Action, BooleanCallback, VideoRewardDialog.DismissListener {

    public final MainActivity activity;
    public final int kind;

    public MainCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(l_2 dialog) {
        switch (kind) {
            case 1:
                MainActivity activity = this.activity;

                if (!activity.isFinishing()) {
                    dialog.t0(false, false);
                    RewardManager.getInstance().showVideo(activity);
                }
                break;
            default:
                MainActivity mainActivity = this.activity;
                dialog.t0(false, false);
                RewardManager.getInstance().showVideo(mainActivity);
                break;
        }
    }

    @Override
    public void onResult(boolean status) {
        MainActivity mainActivity = this.activity;
        mainActivity.hideLoading();
        mainActivity.showConnectedState();
        RewardManager rewardManager = RewardManager.getInstance();
        synchronized (rewardManager) {
            rewardManager.loadRewards();
            if (rewardManager.resumedAt <= 0L) {
                rewardManager.resumedAt = System.currentTimeMillis();
            }
        }
        if (VpnManager.current().getConnection() != null) {
            ServerConnection connection = VpnManager.current().getConnection();
            Intent intent = new Intent(mainActivity, ConnectResultActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), 0);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.serverId);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.serverConfig == null ? null : connection.serverConfig.id);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.protocol);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), connection.isVipServer);
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), 0L);
            mainActivity.startActivity(intent);
            ActivityTransition.play(mainActivity);
        }
        MainApplication.setForegroundAdsEnabled(true);
        mainActivity.rbConnectAnim.stopRippleAnimation();
        if (!MiscUtil.isNoAD(mainActivity.getApplicationContext())) {
            mainActivity.handler.postDelayed(new ActivityAction(mainActivity, 11), 100L);
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                BaseActivity baseActivity = this.activity;
                baseActivity.hideLoading();
                break;
            case 3:
                baseActivity = this.activity;
                baseActivity.hideLoading();
                break;
            case 4:
                baseActivity = this.activity;
                baseActivity.hideLoading();
                break;
            default:
                baseActivity = this.activity;
                baseActivity.hideLoading();
                break;
        }
    }
}
