/*
 * Binds the fragment's RecyclerView from the layout on construction and clears that field again on
 * unbind.
 */
package com.fenralin.free.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class VipServersFragment_ViewBinding implements Unbinder {
    private VipServersFragment target;

    public VipServersFragment_ViewBinding(VipServersFragment target, View source) {
        this.target = target;
        String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The lookup throws if the view is absent or is not a RecyclerView.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.h5, description), R.id.h5, description, RecyclerView.class);

    }

    @Override
    public void unbind() {
        VipServersFragment target = this.target;
        // Unbind works once: target is cleared first, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
