package com.fenralin.free.fragments;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenralin.free.activity.ServersActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.BaseRewardedAd;
import app.ads2.ServerConfig;

/**
 * The server list's host is ServersActivity; this is the name the code written for a fragment host
 * uses (MainActivity's ServerSelectListener, ServersFragment_ViewBinding, the app/ui/flow Servers*
 * helpers). It holds the screen's bound views for the activity; its callers reach the activity
 * through its activity field.
 */
public class ServersFragment {
    public static final int MODE_DEFAULT = 0;

    /** Gets the server picked on the list (null: the best one), and whether it is from the VIP tab. */
    public interface ServerSelectListener {
        void onServerChosen(ServerConfig config, boolean isAutoSelect);
    }

    public static class Refresher {
        public final ServersFragment fragment;

        public Refresher(ServersFragment fragment) {
            this.fragment = fragment;
        }
    }

    public final ServersActivity activity;
    public final Handler handler;
    public final ServerSelectListener selectionListener;
    public final FreeServersFragment freeServersFragment;
    public final VipServersFragment premiumServersFragment;
    public final AtomicBoolean servers;
    public BaseRewardedAd rewardedAd;

    public TabLayout serversTablayout;
    public ViewPager serversViewPager;
    public TextView activityName;
    public ProgressBar progressBar;
    public ImageView ivRightRefresh;

    public ServersFragment(final ServersActivity activity) {
        this.activity = activity;
        handler = activity.handler;
        freeServersFragment = activity.freeServersFragment;
        premiumServersFragment = activity.vipServersFragment;
        servers = activity.serversLoaded;
        selectionListener = new ServerSelectListener() {
            @Override
            public void onServerChosen(ServerConfig config, boolean isAutoSelect) {
                activity.returnServer(config, isAutoSelect);
            }
        };
    }

    public boolean isAdded() {
        return !activity.isFinishing();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void dismiss() {
        activity.finish();
    }
}
