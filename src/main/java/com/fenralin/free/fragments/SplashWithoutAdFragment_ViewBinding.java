/*
 * Connects parent, tvLoading and pbStartup of SplashWithoutAdFragment to views of its inflated
 * layout by id, and nulls them again on unbind so the fragment stops holding those views.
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

public class SplashWithoutAdFragment_ViewBinding implements Unbinder {
    private SplashWithoutAdFragment target;

    public SplashWithoutAdFragment_ViewBinding(SplashWithoutAdFragment splashWithoutAdFragment, View source) {
        this.target = splashWithoutAdFragment;
        String parentDescription = StringDecoder.decode(new byte[]{},
                new byte[]{});
        // findRequiredView throws when the layout lacks the id and castView throws on a view of
        // another class, so any layout mismatch surfaces while binding.
        splashWithoutAdFragment.parent = Utils.castView(Utils.findRequiredView(source, R.id.n1, parentDescription), R.id.n1, parentDescription, LinearLayout.class);
        String loadingDescription = StringDecoder.decode(new byte[]{},
                new byte[]{});
        splashWithoutAdFragment.tvLoading = Utils.castView(Utils.findRequiredView(source, R.id.so, loadingDescription), R.id.so, loadingDescription, TextView.class);
        String progressDescription = StringDecoder.decode(new byte[]{},
                new byte[]{});
        splashWithoutAdFragment.pbStartup = Utils.castView(Utils.findRequiredView(source, R.id.n_, progressDescription), R.id.n_, progressDescription, ProgressBar.class);
    }

    @Override
    public void unbind() {
        SplashWithoutAdFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.parent = null;
        target.tvLoading = null;
        target.pbStartup = null;
    }
}
