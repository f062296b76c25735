/*
 * Runs one of a dozen main-screen tasks, chosen by the integer action fixed at construction, so a
 * single Runnable class can be posted to a handler, handed to a dialog or queued behind an ad.
 * Several actions chain into one another. Action 5 defers action 10 until RewardManager's ad path
 * runs it, action 11 shows a reward dialog whose dismissal runs action 12, and action 9 pairs a
 * disconnect with MainCallback kind 4 and ResultSubscriber. Cases 0, 1 and 3 do the same purchase
 * refresh, and cases 8 and 10 both toggle the VPN.
 */
package app.connect;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.activity.ServersActivity;
import com.fenralin.free.core.PurchaseManager;
import com.fenralin.free.utils.MiscUtil;

import app.ads2.RewardManager;
import app.ads2.VpnManager;
import app.dialog.VideoRewardDialog;
import app.startup.StringDecoder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.transition.ActivityTransition;

public final class ActivityAction implements Runnable {

    /**
     * Held strongly, so a posted or queued instance keeps the activity reachable until it has run.
     */
    public final MainActivity activity;
    /**
     * Values 0 to 11 have their own cases; any other value, such as the 12 queued by case 11,
     * falls into the default tip branch.
     */
    public final int action;

    public ActivityAction(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        // the action value selects which task runs on the activity
        switch (action) {
            case 0:
                activity.hideWarning();
                PurchaseManager.getInstance(activity.getApplicationContext()).refresh();
                break;
            case 1:
                activity.hideWarning();
                PurchaseManager.getInstance(activity.getApplicationContext()).refresh();
                break;
            case 2:
                // The result comes back to MainActivity under REQUEST_SHOW_SERVER, and the
                // transition is played after the launch so it applies to the new screen.
                activity.startActivityForResult(new Intent(activity, ServersActivity.class), MainActivity.REQUEST_SHOW_SERVER);
                ActivityTransition.play(activity);
                break;
            case 3:
                activity.hideWarning();
                PurchaseManager.getInstance(activity.getApplicationContext()).refresh();
                break;
            case 4:
                activity.startConnectFlow();
                break;
            case 5:
                // The toggle is wrapped as action 10 so that RewardManager decides when it runs,
                // unlike action 8, which toggles at once.
                RewardManager.getInstance().runAfterAd(activity, new ActivityAction(activity, 10));
                break;
            case 6:
                MiscUtil.showBuyVip(activity, activity.getString(R.string.m3), activity.getString(R.string.f_));
                break;
            case 7:
                MiscUtil.showBuyVip(activity, activity.getString(R.string.m3), activity.getString(R.string.f9));
                break;
            case 8:
                activity.toggleVpn();
                break;
            case 9:
                // MainCallback kind 4 hides the loading view when the disconnect stream ends
                // either way, and results reach ResultSubscriber on the main thread.
                VpnManager.getInstance().disconnectAndWait(activity.getApplicationContext(), false)
                        .doFinally(new MainCallback(activity, 4))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber(activity));
                break;
            case 10:
                activity.toggleVpn();
                break;
            case 11: {
                // Action 12 has no case of its own, so after dismissal it lands in the default
                // branch and may show the one-time tip.
                MainCallback dismissListener = new MainCallback(activity, 7);
                ActivityAction afterDismiss = new ActivityAction(activity, 12);
                VideoRewardDialog dialog = new VideoRewardDialog();
                dialog.setArguments(new Bundle());
                dialog.dismissListener = dismissListener;
                dialog.onDismissAction = afterDismiss;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Container id 0 attaches the dialog fragment without a parent view, the same way
                // DialogFragment.show adds it.
                transaction.add(0, dialog, tag);
                transaction.commit();
                break;
            }
            default:
                // The tip is shown at most once per stored flag, because the flag is checked first
                // and set right after showing. It is also shown only while the activity is not
                // finishing and is marked active, and NO_OP makes the tip's callback do nothing.
                if (!MiscUtil.isTipShown(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && !activity.isFinishing() && activity.isActive) {
                    MiscUtil.showSimpleTip(activity, activity.findViewById(R.id.s1),
                            activity.getString(R.string.lw), NativeTask.NO_OP);
                    MiscUtil.setTipShown(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
        }
    }
}
