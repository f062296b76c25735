package com.fenralin.free.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.fenralin.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class ServersFragment_ViewBinding implements Unbinder {

    private ServersFragment target;
    public View refreshButton;

    public ServersFragment_ViewBinding(ServersFragment target, View source) {
        this.target = target;
        String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.serversTablayout = Utils.castView(Utils.findRequiredView(source, R.id.p4, description), R.id.p4,
                description, TabLayout.class);
        String description1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.serversViewPager = Utils.castView(Utils.findRequiredView(source, R.id.p5, description1), R.id.p5,
                description1, ViewPager.class);
        String description2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.activityName = Utils.castView(Utils.findRequiredView(source, R.id.bb, description2), R.id.bb,
                description2, TextView.class);
        String description3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.p3, description3), R.id.p3,
                description3, ProgressBar.class);
        String description4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.ivRightRefresh = Utils.castView(Utils.findRequiredView(source, R.id.it, description4), R.id.it,
                description4, ImageView.class);
        View view = Utils.findRequiredView(source, R.id.i_, StringDecoder.decode(new byte[]{}, new byte[]{}));
        refreshButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.activity.closeScreen();
            }
        });
    }

    @Override
    public void unbind() {
        ServersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.serversTablayout = null;
        target.serversViewPager = null;
        target.activityName = null;
        target.progressBar = null;
        target.ivRightRefresh = null;
        refreshButton.setOnClickListener(null);
        refreshButton = null;
    }
}
