/*
 * Binds QuitAppFragment's ad container, title and message by id. Debounced clicks on R.id.ib go to
 * clickCancel and those on R.id.ip go to clickOk. Every lookup is required, so a layout missing
 * any of the five ids, or holding a view of the wrong class under one of the three field ids,
 * fails during binding. unbind clears the three fields, removes both click listeners and drops the
 * two views it kept.
 */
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
    /**
     * Kept only so that unbind can remove the cancel listener; it is null once unbound.
     */
    public View cancelButton;
    /**
     * Kept only so that unbind can remove the OK listener; it is null once unbound.
     */
    public View okButton;

    public QuitAppFragment_ViewBinding(QuitAppFragment target, View source) {
        this.target = target;
        String adContainerDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.flAdContainer = Utils.castView(Utils.findRequiredView(source, R.id.gt, adContainerDescription), R.id.gt,
                adContainerDescription, FrameLayout.class);
        String titleDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        // R.id.tg must hold a TextView, or castView fails and binding stops before the message and
        // buttons are wired.
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tg, titleDescription), R.id.tg,
                titleDescription, TextView.class);
        String messageDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvMessage = Utils.castView(Utils.findRequiredView(source, R.id.sp, messageDescription), R.id.sp,
                messageDescription, TextView.class);
        View cancelView = Utils.findRequiredView(source, R.id.ib, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cancelButton = cancelView;
        // Debouncing keeps a rapid double tap from calling clickCancel twice, which would dismiss
        // again and post a second CancelQuitAppEvent.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
        View okView = Utils.findRequiredView(source, R.id.ip, StringDecoder.decode(new byte[]{}, new byte[]{}));
        okButton = okView;
        // The OK button gets its own debounced listener, so a quick repeat tap posts
        // ConfirmQuitAppEvent once.
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOk();
            }
        });
    }

    @Override
    public void unbind() {
        QuitAppFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.flAdContainer = null;
        target.tvTitle = null;
        target.tvMessage = null;
        // Both listeners are anonymous classes that reference the fragment, so removing them keeps
        // the buttons from holding it after unbinding.
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        okButton.setOnClickListener(null);
        okButton = null;
    }
}
