/*
 * Binds BeforeConnectAdFragment's ad container and recommend container by id and routes debounced
 * clicks on R.id.ic to onClickClose. Every lookup is required, so a layout that lacks R.id.gt,
 * R.id.gy or R.id.ic, or holds a non-FrameLayout under either container id, fails during binding.
 * unbind clears both fragment fields and the close listener.
 */
package com.fenralin.free.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class BeforeConnectAdFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; it is null once unbind has run, and unbind checks for that.
     */
    private BeforeConnectAdFragment target;
    public View closeButton;

    public BeforeConnectAdFragment_ViewBinding(BeforeConnectAdFragment target, View source) {
        this.target = target;
        String adContainerDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.flAdContainer = Utils.castView(Utils.findRequiredView(source, R.id.gt, adContainerDescription), R.id.gt,
                adContainerDescription, FrameLayout.class);
        String recommendDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The fragment reads this container's first child in onViewCreated, so it must be assigned
        // here during ButterKnife.bind, which runs before onViewCreated.
        target.flRecommend = Utils.castView(Utils.findRequiredView(source, R.id.gy, recommendDescription), R.id.gy,
                recommendDescription, FrameLayout.class);
        View closeView = Utils.findRequiredView(source, R.id.ic, StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeButton = closeView;
        // The debouncing listener drops taps that arrive close together, so one burst of taps
        // dismisses the fragment and posts CloseAdEvent once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        BeforeConnectAdFragment target = this.target;
        // Calling unbind twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.flAdContainer = null;
        target.flRecommend = null;
        // The listener is an anonymous class that references the fragment, so removing it keeps
        // the close view from holding the fragment after unbinding.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
