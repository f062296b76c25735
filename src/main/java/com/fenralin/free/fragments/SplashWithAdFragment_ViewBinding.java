/*
 * Connects the three view fields of SplashWithAdFragment to views of its inflated layout and
 * clears them again on unbind. The constructor fills parent, tvLoading and pbStartup by id; unbind
 * nulls them and forgets the fragment, and may run only once.
 */
package com.fenralin.free.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class SplashWithAdFragment_ViewBinding implements Unbinder {
    private SplashWithAdFragment target;

    public SplashWithAdFragment_ViewBinding(SplashWithAdFragment fragment, View source) {
        this.target = fragment;
        String parentDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        // findRequiredView throws when the id is absent from the layout, and castView throws when
        // the view is not of the expected class, so a layout change fails here rather than later.
        fragment.parent = Utils.castView(Utils.findRequiredView(source, R.id.n1, parentDescription), R.id.n1, parentDescription, LinearLayout.class);
        String loadingDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        fragment.tvLoading = Utils.castView(Utils.findRequiredView(source, R.id.so, loadingDescription), R.id.so, loadingDescription, TextView.class);
        String progressDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        fragment.pbStartup = Utils.castView(Utils.findRequiredView(source, R.id.n_, progressDescription), R.id.n_, progressDescription, ProgressBar.class);
    }

    @Override
    public void unbind() {
        SplashWithAdFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.parent = null;
        target.tvLoading = null;
        target.pbStartup = null;
    }
}
