package com.fenralin.free.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenralin.free.R;

import j2.b_2;
import j2.c_2;

import app.startup.StringDecoder;

public class BeforeConnectAdFragment_ViewBinding implements Unbinder {

    private BeforeConnectAdFragment target;
    public View closeButton;

    public BeforeConnectAdFragment_ViewBinding(BeforeConnectAdFragment target, View source) {
        this.target = target;
        String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.flAdContainer = c_2.a(c_2.b(source, R.id.gt, description), R.id.gt,
                description, FrameLayout.class);
        String description1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.flRecommend = c_2.a(c_2.b(source, R.id.gy, description1), R.id.gy,
                description1, FrameLayout.class);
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
        BeforeConnectAdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.flAdContainer = null;
        target.flRecommend = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
