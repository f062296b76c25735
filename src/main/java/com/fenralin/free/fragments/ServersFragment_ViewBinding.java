/*
 * Binds ServersFragment's tab strip, pager, title text, progress bar and refresh icon by id.
 * Debounced clicks on the back view go to closeScreen on the fragment's activity field. Each
 * lookup is required and typed, so a missing id, or a view of another class, fails binding. unbind
 * sets all five fields to null, removes the back listener and marks the binding as cleared, so a
 * second unbind throws.
 */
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

    /**
     * Fragment being bound; it is null after unbind, and unbind checks that null.
     */
    private ServersFragment target;
    /**
     * Kept so that unbind can detach the back listener; it is null once unbound.
     */
    public View backButton;

    public ServersFragment_ViewBinding(ServersFragment target, View source) {
        this.target = target;
        String tabLayoutDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.serversTablayout = Utils.castView(Utils.findRequiredView(source, R.id.p4, tabLayoutDescription), R.id.p4,
                tabLayoutDescription, TabLayout.class);
        String viewPagerDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.serversViewPager = Utils.castView(Utils.findRequiredView(source, R.id.p5, viewPagerDescription), R.id.p5,
                viewPagerDescription, ViewPager.class);
        String titleDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        // R.id.bb must be a TextView; it is stored in the field named activityName.
        target.activityName = Utils.castView(Utils.findRequiredView(source, R.id.bb, titleDescription), R.id.bb,
                titleDescription, TextView.class);
        String progressBarDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.p3, progressBarDescription), R.id.p3,
                progressBarDescription, ProgressBar.class);
        String refreshDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.ivRightRefresh = Utils.castView(Utils.findRequiredView(source, R.id.it, refreshDescription), R.id.it,
                refreshDescription, ImageView.class);
        // The back view is only given a listener; no fragment field refers to it, so this binding
        // keeps the only reference.
        View backView = Utils.findRequiredView(source, R.id.i_, StringDecoder.decode(new byte[]{}, new byte[]{}));
        backButton = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target.activity is read when the click happens, not while binding, so the
                // fragment must have that field set before the back view is tapped.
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
        // Removing the listener drops the anonymous class, and with it the back view's path to the
        // fragment.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
