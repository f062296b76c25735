package com.fenralin.free.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.fenralin.free.R;

import j2.b_2;
import j2.c_2;

import app.startup.StringDecoder;

public class ServersFragment_ViewBinding implements Unbinder {

    private ServersFragment target;
    public View refreshButton;

    public ServersFragment_ViewBinding(ServersFragment target, View source) {
        this.target = target;
        String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.serversTablayout = c_2.a(c_2.b(source, R.id.p4, description), R.id.p4,
                description, TabLayout.class);
        String description1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.serversViewPager = c_2.a(c_2.b(source, R.id.p5, description1), R.id.p5,
                description1, ViewPager.class);
        String description2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.activityName = c_2.a(c_2.b(source, R.id.bb, description2), R.id.bb,
                description2, TextView.class);
        String description3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.progressBar = c_2.a(c_2.b(source, R.id.p3, description3), R.id.p3,
                description3, ProgressBar.class);
        String description4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.ivRightRefresh = c_2.a(c_2.b(source, R.id.it, description4), R.id.it,
                description4, ImageView.class);
        View view = c_2.b(source, R.id.i_, StringDecoder.decode(new byte[]{}, new byte[]{}));
        refreshButton = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.activity.onBackClicked();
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
