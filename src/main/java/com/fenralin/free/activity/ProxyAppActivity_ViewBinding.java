/*
 * Connects ProxyAppActivity's eight view fields to views under a given root, and later disconnects
 * them. The constructor finds each view by id under the root and casts it to the field's type. It
 * passes a description string that ButterKnife puts into the error it throws when a view is
 * missing or of the wrong type. unbind drops the reference to the activity and nulls every field.
 */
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

    /**
     * Non-null only between construction and the first unbind, so null marks the bindings as
     * cleared.
     */
    private ProxyAppActivity target;

    public ProxyAppActivity_ViewBinding(ProxyAppActivity activity, View view) {
        this.target = activity;
        String backDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        // findRequiredView fails rather than returning null, so a layout lacking this id stops
        // construction here instead of leaving a null field.
        activity.backToActivity = Utils.castView(Utils.findRequiredView(view, R.id.i_, backDescription), R.id.i_, backDescription, ImageView.class);

        String doneDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.ivDone = Utils.castView(Utils.findRequiredView(view, R.id.ig, doneDescription), R.id.ig, doneDescription, ImageView.class);

        String titleDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.activity_name = Utils.castView(Utils.findRequiredView(view, R.id.bb, titleDescription), R.id.bb, titleDescription, TextView.class);

        String progressDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.progressBar = Utils.castView(Utils.findRequiredView(view, R.id.nj, progressDescription), R.id.nj, progressDescription, ProgressBar.class);

        String bannerDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.bannerAdHolder = Utils.castView(Utils.findRequiredView(view, R.id.jj, bannerDescription), R.id.jj, bannerDescription, LinearLayout.class);

        String appListDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.rvApp = Utils.castView(Utils.findRequiredView(view, R.id.oa, appListDescription), R.id.oa, appListDescription, RecyclerView.class);

        String selectAllTextDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.tvSelectAll = Utils.castView(Utils.findRequiredView(view, R.id.t6, selectAllTextDescription), R.id.t6, selectAllTextDescription, TextView.class);

        String selectAllBoxDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.cbSelectAll = Utils.castView(Utils.findRequiredView(view, R.id.d_,selectAllBoxDescription), R.id.d_, selectAllBoxDescription, AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        ProxyAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind call hits the check above and throws
        // instead of running twice.
        this.target = null;
        // Nulling the fields stops the activity from holding its views after unbinding, so the
        // activity must not use them afterward.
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
