/*
 * Binds the views of `ConnectFailedActivity` into its public fields and clears them again.
 * ButterKnife calls the constructor when the activity binds, and `unbind` reverses it.
 */
package com.fenralin.free.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import app.startup.StringDecoder;

import com.fenralin.free.R;

/**
 * Holds the activity only between construction and `unbind`; a null target marks bindings as
 * already cleared.
 */
public class ConnectFailedActivity_ViewBinding implements Unbinder {

    private ConnectFailedActivity target;

    /**
     * For each id, the view is looked up in the given root and cast to the field's type. The
     * decoded name is only used to describe the field when the view is missing or has the wrong
     * type, in which case the ButterKnife helpers throw.
     */
    public ConnectFailedActivity_ViewBinding(ConnectFailedActivity activity, View view) {
        this.target = activity;
        String tvTip1Name = StringDecoder.decode(new byte[]{},
                new byte[]{});
        activity.tvTip1 = Utils.castView(Utils.findRequiredView(view, R.id.se, tvTip1Name), R.id.se, tvTip1Name, TextView.class);
        String tvTip2Name = StringDecoder.decode(new byte[]{},
                new byte[]{});
        activity.tvTip2 = Utils.castView(Utils.findRequiredView(view, R.id.sf, tvTip2Name), R.id.sf, tvTip2Name, TextView.class);
        String tvTip3Name = StringDecoder.decode(new byte[]{},
                new byte[]{});
        activity.tvTip3 = Utils.castView(Utils.findRequiredView(view, R.id.sg, tvTip3Name), R.id.sg, tvTip3Name, TextView.class);
        String btnSwitchServerName = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.btnSwitchServer = Utils.castView(Utils.findRequiredView(view, R.id.cv, btnSwitchServerName), R.id.cv, btnSwitchServerName, Button.class);
        String ivBackName = StringDecoder.decode(new byte[]{},
                new byte[]{});
        activity.ivBack = Utils.castView(Utils.findRequiredView(view, R.id.i_, ivBackName), R.id.i_, ivBackName, ImageView.class);
    }

    @Override
    public void unbind() {
        ConnectFailedActivity target = this.target;
        // A second `unbind` fails fast instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling each field drops the activity's references to its views so they are not kept
        // after unbinding.
        target.tvTip1 = null;
        target.tvTip2 = null;
        target.tvTip3 = null;
        target.btnSwitchServer = null;
        target.ivBack = null;
    }
}
