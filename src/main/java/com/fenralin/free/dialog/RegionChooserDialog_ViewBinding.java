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

    public RegionChooserDialog_ViewBinding(RegionChooserDialog fordRecordSorted, View findFirst) {
        this.target = fordRecordSorted;
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});

        fordRecordSorted.regionsRecyclerView = Utils.castView(Utils.findRequiredView(findFirst, R.id.nv, key), R.id.nv,
                key, RecyclerView.class);
        String container = StringDecoder.decode(new byte[]{}, new byte[]{});
        ProgressBar progressBar = Utils.castView(Utils.findRequiredView(findFirst, R.id.nu, container), R.id.nu, container, ProgressBar.class);
        fordRecordSorted.regionsProgressBar = progressBar;
    }

    @Override
    public void unbind() {
        RegionChooserDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.regionsRecyclerView = null;
        target.regionsProgressBar = null;
    }
}
