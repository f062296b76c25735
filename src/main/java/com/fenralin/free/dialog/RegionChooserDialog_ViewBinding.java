/*
 * Binding class that fills RegionChooserDialog's two view fields from the inflated view and clears
 * them again on unbind.
 */
package com.fenralin.free.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class RegionChooserDialog_ViewBinding implements Unbinder {
    private RegionChooserDialog target;

    public RegionChooserDialog_ViewBinding(RegionChooserDialog target, View source) {
        this.target = target;
        String recyclerViewDescription = StringDecoder.decode(new byte[]{}, new byte[]{});

        // findRequiredView throws when the id is absent, and castView throws when the view has the
        // wrong type; each uses the description in its message.
        target.regionsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.nv, recyclerViewDescription), R.id.nv,
                recyclerViewDescription, RecyclerView.class);
        String progressBarDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        ProgressBar progressBar = Utils.castView(Utils.findRequiredView(source, R.id.nu, progressBarDescription), R.id.nu, progressBarDescription, ProgressBar.class);
        target.regionsProgressBar = progressBar;
    }

    @Override
    public void unbind() {
        RegionChooserDialog target = this.target;
        // A second unbind fails here, because the target reference is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.regionsRecyclerView = null;
        target.regionsProgressBar = null;
    }
}
