/*
 * Binds FreeServersFragment's RecyclerView from the inflated root by id and sets the field back to
 * null on unbind. A missing R.id.h5, or a view there that is not a RecyclerView, makes binding
 * fail, and a second unbind throws.
 */
package com.fenralin.free.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class FreeServersFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; that null is what the check in unbind detects.
     */
    private FreeServersFragment target;

    public FreeServersFragment_ViewBinding(FreeServersFragment target, View source) {
        this.target = target;
        String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.freeServersRecyclerview = Utils.castView(Utils.findRequiredView(source, R.id.h5, description), R.id.h5,
                description, RecyclerView.class);
    }

    @Override
    public void unbind() {
        FreeServersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.freeServersRecyclerview = null;
    }
}
