/*
 * Connects parent, tvLoading and pbStartup of SplashWithOpenAdFragment to views of its inflated
 * layout by id, and clears them on unbind. Binding must happen before the fragment uses these
 * fields in onViewCreated.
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

public class SplashWithOpenAdFragment_ViewBinding implements Unbinder {
    private SplashWithOpenAdFragment target;

    public SplashWithOpenAdFragment_ViewBinding(SplashWithOpenAdFragment splashWithOpenAdFragment, View source) {
        this.target = splashWithOpenAdFragment;
        String parentDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each lookup throws if the id is missing or the view has another class, so an
        // incompatible layout fails at bind time.
        splashWithOpenAdFragment.parent = Utils.castView(Utils.findRequiredView(source, R.id.n1, parentDescription), R.id.n1, parentDescription, LinearLayout.class);
        String loadingDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        splashWithOpenAdFragment.tvLoading = Utils.castView(Utils.findRequiredView(source, R.id.so, loadingDescription), R.id.so, loadingDescription, TextView.class);
        String progressDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        splashWithOpenAdFragment.pbStartup = Utils.castView(Utils.findRequiredView(source, R.id.n_, progressDescription), R.id.n_, progressDescription, ProgressBar.class);
    }

    @Override
    public void unbind() {
        SplashWithOpenAdFragment target = this.target;
        // unbind may run only once: it clears target first, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.parent = null;
        target.tvLoading = null;
        target.pbStartup = null;
    }
}
