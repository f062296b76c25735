/*
 * A two-tab server picker whose free and VIP fragments report a pick or a best-server request
 * through the ConnectionListener methods. A VIP choice made while needsReward holds opens a
 * countdown dialog and then a rewarded video, with the pending choice kept in rewardAction. Any
 * other choice goes straight to returnServer, which sets the result, and then the screen finishes.
 * A refresh sets serversLoaded to false, fetches servers on an io thread and hands the outcome to
 * ServersObserver on the main thread.
 */
package com.fenralin.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenralin.free.R;
import com.fenralin.free.fragments.FreeServersFragment;
import com.fenralin.free.fragments.ServersFragment;
import com.fenralin.free.fragments.ServersFragment_ViewBinding;
import com.fenralin.free.fragments.VipServersFragment;
import com.fenralin.free.utils.MiscUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads2.RewardManager;
import app.ads2.ServerConfig;
import app.ads2.VpnManager;
import app.base.SimpleActivity;
import app.connect.EmptyDialogListener;
import app.connect.ServersCallback;
import app.connect.ServersClickListener;
import app.connect.ServersDelayedTask;
import app.connect.ServersFinishTask;
import app.connect.ServersNoopTask;
import app.connect.ServersObserver;
import app.connect.ServersCountdownCancelListener;
import app.connect.ServersCountdownEndListener;
import app.connect.ServersUpdateTask;
import app.dialog.CountdownDialog;
import app.startup.StringDecoder;
import app.ui.flow.ConnectionListener;
import app.widget.MessageDialog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The server list: free and VIP tabs of server groups. MainActivity starts it for a result and gets
 * the picked server's id, or for the best server the VIP flag.
 */
public class ServersActivity extends SimpleActivity implements ConnectionListener {
    public static int REQUEST_CODE = 11111;

    public Handler handler = new Handler(Looper.getMainLooper());
    /** While false the lists do not ping the servers (a refresh is under way). */
    public AtomicBoolean serversLoaded = new AtomicBoolean(true);
    public FreeServersFragment freeServersFragment;
    public VipServersFragment vipServersFragment;
    public ServerChecker serverChecker = new ServerChecker();
    /** The screen's views, bound by ServersFragment_ViewBinding. */
    public ServersFragment views;
    /** Run once the rewarded video was watched; none: the lists are shown again. */
    public Runnable rewardAction;

    /**
     * Ends a refresh: it marks the servers as loaded again and runs the callback that loadServers
     * stored.
     */
    public class ServerChecker {
        public Runnable onLoaded;

        public void check(ServersActivity activity) {
            activity.serversLoaded.set(true);
            if (onLoaded != null) {
                onLoaded.run();
            }
        }
    }

    /**
     * Gives holders of this inner object the enclosing activity.
     */
    public class ServersActivityCallback {
        public ServersActivity getActivity() {
            return ServersActivity.this;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servers);
        freeServersFragment = new FreeServersFragment();
        // The fragments call back into this activity through these fields.
        freeServersFragment.serverConnector = this;
        vipServersFragment = new VipServersFragment();
        vipServersFragment.vpnConnector = this;
        views = new ServersFragment(this);
        // The binding fills the fields of views from the decor view, which setContentView above
        // must already have inflated.
        new ServersFragment_ViewBinding(views, getWindow().getDecorView());
        views.activityName.setText(R.string.n2);
        views.ivRightRefresh.setOnClickListener(new ServersClickListener(this, 1));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed; the other
        // tab stays started.
        views.serversViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the free list and any other position is the VIP list; getCount limits
                // positions to 0 and 1.
                return position == 0 ? freeServersFragment : vipServersFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_free : R.string.tab_vip);
            }
        });
        views.serversTablayout.setupWithViewPager(views.serversViewPager);
        showServers();
    }

    /** Shows the lists from the server manager's data, then the countdown to the rewarded video. */
    public void showServers() {
        serversLoaded.set(true);
        // The task is posted to the main looper rather than run inline, so when this is called
        // from onCreate it runs after onCreate returns.
        handler.post(new ServersDelayedTask(this, 0));
    }

    public void updateServerList() {
        // Runs the same task class as showServers, in its mode 8, synchronously on the caller's
        // thread.
        new ServersDelayedTask(this, 8).run();
    }

    /** Fetches the server list again (force: the cached one is dropped first), then runs onLoaded. */
    public void loadServers(boolean force, Runnable onLoaded) {
        // Stored before the fetch so the checker can run it when the refresh ends.
        serverChecker.onLoaded = onLoaded;
        serversLoaded.set(false);
        if (force) {
            VpnManager.getServerManager().clearServerCache();
        }
        showLoading(getString(R.string.n1), getString(R.string.e1));
        // The response itself is not used: the mapped value is true when, after the fetch, the
        // server manager does not report itself unavailable.
        VpnManager.getInstance().fetchServers(this).map(new Function<Object, Boolean>() {
            @Override
            public Boolean apply(Object resp) {
                return !VpnManager.getServerManager().isUnavailable();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServersObserver(this));
    }

    public void showLoadError() {
        new ServersCallback(this).onError(new IllegalStateException());
    }

    @Override
    public void onServerSelected(ServerConfig server, long timestamp) {
        // A VIP server may need a watched rewarded video first, so the choice is parked in
        // rewardAction and carried out when the reward arrives.
        if (server.isVip && needsReward()) {
            rewardAction = new ServersUpdateTask(this, server, timestamp);
            showCountdown();
            return;
        }
        connectServer(server);
    }

    @Override
    public void onConnectionChanged(boolean vip) {
        if (vip && needsReward()) {
            rewardAction = new ServersFinishTask(this, vip, 0);
            showCountdown();
            return;
        }
        connectBest(vip);
    }

    public boolean needsReward() {
        // A reward is needed only when RewardManager reports no recent showing and MiscUtil.isNoAD
        // is false.
        return !RewardManager.getInstance().wasRecentlyShown() && !MiscUtil.isNoAD(this);
    }

    public void showCountdown() {
        CountdownDialog dialog = new CountdownDialog();
        // The end and the cancel of the countdown are handled by separate listeners; only the end
        // listener gets this activity.
        dialog.finishListener = new ServersCountdownEndListener(this);
        dialog.cancelListener = ServersCountdownCancelListener.INSTANCE;
        dialog.setArguments(new Bundle());
        dialog.show(getSupportFragmentManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** The rewarded video; watched to the end it runs rewardAction. */
    public void showRewardedVideo() {
        Runnable onReward = rewardAction != null ? rewardAction : new ServersDelayedTask(this, 2);
        // rewardAction is cleared before the ad is shown, so a second showing cannot run the same
        // choice again.
        rewardAction = null;
        RewardManager.getInstance().showRewardedAd(this, false, onReward, ServersNoopTask.INSTANCE, new Runnable() {
            @Override
            public void run() {
                // The third callback leads to the notice dialog in onRewardMissed.
                onRewardMissed();
            }
        });
    }

    public void onRewardMissed() {
        MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(this);
        builder.title(R.string.m3);
        builder.message(R.string.f9);
        builder.positiveText(R.string.i5);
        // The dialog has a single button, and EmptyDialogListener gets its clicks.
        builder.listener = new EmptyDialogListener(this);
        builder.show();
    }

    public void connectServer(ServerConfig server) {
        // The server's own VIP flag is passed, but returnServer writes only the id when a server
        // is given.
        returnServer(server, server.isVip);
        finish();
    }

    public void connectBest(boolean vip) {
        returnServer(null, vip);
        finish();
    }

    /** The result MainActivity reads: the picked server's id, or for the best server the VIP flag. */
    public void returnServer(ServerConfig server, boolean vip) {
        Intent data = new Intent();
        if (server != null) {
            // Only one extra is written: the id for a picked server, otherwise the VIP flag.
            data.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), server.id);
        } else {
            data.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), vip);
        }
        // setResult only stores the result; it reaches MainActivity when the callers follow it
        // with finish().
        setResult(RESULT_OK, data);
    }
}
