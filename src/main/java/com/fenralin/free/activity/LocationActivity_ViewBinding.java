/*
 * Connects LocationActivity's fields to views found by id under a root view and routes clicks on
 * the mask and refresh views to onViewClicked and refresh. The constructor fills every field and
 * attaches both listeners; unbind nulls those fields, detaches the listeners and may run only
 * once.
 */
package com.fenralin.free.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.startup.StringDecoder;

import com.fenralin.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as the marker that the bindings are already gone.
     */
    private LocationActivity target;
    /**
     * Kept only so that unbind can remove the listener attached in the constructor.
     */
    public View maskClickView;
    public View refreshClickView;

    public LocationActivity_ViewBinding(final LocationActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the id is missing from the root, and castView throws when
        // the view has another type; the decoded strings describe the field in those error
        // messages.
        target.adContainer = Utils.castView(Utils.findRequiredView(source, R.id.bg,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.bg,
                StringDecoder.decode(new byte[0], new byte[0]), FrameLayout.class);
        target.ivCountryFlag = Utils.castView(Utils.findRequiredView(source, R.id.bl,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.bl,
                StringDecoder.decode(new byte[0], new byte[0]), ImageView.class);
        View maskView = Utils.findRequiredView(source, R.id.ty,
                StringDecoder.decode(new byte[0], new byte[0]));
        target.maskView = maskView;
        maskClickView = maskView;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so onViewClicked cannot fire twice from one rapid double tap.
        maskView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.tvCity = Utils.castView(Utils.findRequiredView(source, R.id.s3,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.s3,
                StringDecoder.decode(new byte[0], new byte[0]), TextView.class);
        target.tvCountry = Utils.castView(Utils.findRequiredView(source, R.id.sb,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.sb,
                StringDecoder.decode(new byte[0], new byte[0]), TextView.class);
        target.tvIP = Utils.castView(Utils.findRequiredView(source, R.id.tg,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.tg,
                StringDecoder.decode(new byte[0], new byte[0]), TextView.class);
        target.tvLat = Utils.castView(Utils.findRequiredView(source, R.id.sj,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.sj,
                StringDecoder.decode(new byte[0], new byte[0]), TextView.class);
        target.tvLng = Utils.castView(Utils.findRequiredView(source, R.id.sn,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.sn,
                StringDecoder.decode(new byte[0], new byte[0]), TextView.class);
        target.tvRegion = Utils.castView(Utils.findRequiredView(source, R.id.t2,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.t2,
                StringDecoder.decode(new byte[0], new byte[0]), TextView.class);
        target.webView = Utils.castView(Utils.findRequiredView(source, R.id.ua,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.ua,
                StringDecoder.decode(new byte[0], new byte[0]), WebView.class);
        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.i_,
                StringDecoder.decode(new byte[0], new byte[0])), R.id.i_,
                StringDecoder.decode(new byte[0], new byte[0]), ImageView.class);
        // The refresh view is looked up once and then used both for the ivRefresh field and as the
        // click target.
        View refreshView = Utils.findRequiredView(source, R.id.is,
                StringDecoder.decode(new byte[0], new byte[0]));
        target.ivRefresh = Utils.castView(refreshView, R.id.is,
                StringDecoder.decode(new byte[0], new byte[0]), ImageView.class);
        refreshClickView = refreshView;
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.refresh();
            }
        });
    }

    @Override
    public void unbind() {
        LocationActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.adContainer = null;
        target.ivCountryFlag = null;
        target.maskView = null;
        target.tvCity = null;
        target.tvCountry = null;
        target.tvIP = null;
        target.tvLat = null;
        target.tvLng = null;
        target.tvRegion = null;
        target.webView = null;
        target.ivBack = null;
        target.ivRefresh = null;
        // Removing the listeners drops the anonymous classes that still hold the activity, so the
        // views no longer reference it.
        maskClickView.setOnClickListener(null);
        maskClickView = null;
        refreshClickView.setOnClickListener(null);
        refreshClickView = null;
    }
}
