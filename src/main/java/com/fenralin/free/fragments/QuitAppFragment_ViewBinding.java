package com.fenralin.free.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class QuitAppFragment_ViewBinding implements Unbinder {

    private QuitAppFragment target;
    public View cancelButton;
    public View okButton;

    public QuitAppFragment_ViewBinding(QuitAppFragment target, View source) {
        this.target = target;
        String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.flAdContainer = Utils.castView(Utils.findRequiredView(source, R.id.gt, description), R.id.gt,
                description, FrameLayout.class);
        String description1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tg, description1), R.id.tg,
                description1, TextView.class);
        String description2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvMessage = Utils.castView(Utils.findRequiredView(source, R.id.sp, description2), R.id.sp,
                description2, TextView.class);
        View view = Utils.findRequiredView(source, R.id.ib, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ip, StringDecoder.decode(new byte[]{}, new byte[]{}));
        okButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOk();
            }
        });
    }

    @Override
    public void unbind() {
        QuitAppFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.flAdContainer = null;
        target.tvTitle = null;
        target.tvMessage = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        okButton.setOnClickListener(null);
        okButton = null;
    }
}
