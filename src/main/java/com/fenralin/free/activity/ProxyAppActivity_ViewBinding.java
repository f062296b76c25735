package com.fenralin.free.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class ProxyAppActivity_ViewBinding implements Unbinder {

    private ProxyAppActivity target;

    public ProxyAppActivity_ViewBinding(ProxyAppActivity activity, View view) {
        this.target = activity;
        String decodeRaw1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.backToActivity = Utils.castView(Utils.findRequiredView(view, R.id.i_, decodeRaw1), R.id.i_, decodeRaw1, ImageView.class);

        String decodeRaw2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.ivDone = Utils.castView(Utils.findRequiredView(view, R.id.ig, decodeRaw2), R.id.ig, decodeRaw2, ImageView.class);

        String decodeRaw3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.activity_name = Utils.castView(Utils.findRequiredView(view, R.id.bb, decodeRaw3), R.id.bb, decodeRaw3, TextView.class);

        String decodeRaw7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.progressBar = Utils.castView(Utils.findRequiredView(view, R.id.nj, decodeRaw7), R.id.nj, decodeRaw7, ProgressBar.class);

        String decodeRaw8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.bannerAdHolder = Utils.castView(Utils.findRequiredView(view, R.id.jj, decodeRaw8), R.id.jj, decodeRaw8, LinearLayout.class);

        String decodeRaw9 = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.rvApp = Utils.castView(Utils.findRequiredView(view, R.id.oa, decodeRaw9), R.id.oa, decodeRaw9, RecyclerView.class);

        String decodeRaw10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.tvSelectAll = Utils.castView(Utils.findRequiredView(view, R.id.t6, decodeRaw10), R.id.t6, decodeRaw10, TextView.class);

        String decodeRaw11 = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.cbSelectAll = Utils.castView(Utils.findRequiredView(view, R.id.d_,decodeRaw11), R.id.d_, decodeRaw11, AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        ProxyAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.backToActivity = null;
        target.ivDone = null;
        target.activity_name = null;
        target.progressBar = null;
        target.bannerAdHolder = null;
        target.rvApp = null;
        target.tvSelectAll = null;
        target.cbSelectAll = null;
    }
}
