package com.fenralin.free.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenralin.free.R;

import j2.b_2;
import j2.c_2;

import app.startup.StringDecoder;

public class AfterConnectNativeAdFragment_ViewBinding implements Unbinder {

    private AfterConnectNativeAdFragment target;
    public View closeButton;

    public AfterConnectNativeAdFragment_ViewBinding(AfterConnectNativeAdFragment target, View source) {
        this.target = target;
        String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.flAdContainer = c_2.a(c_2.b(source, R.id.gt, description), R.id.gt,
                description, FrameLayout.class);
        View view2 = c_2.b(source, R.id.ic, StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeButton = view2;
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        AfterConnectNativeAdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.flAdContainer = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
