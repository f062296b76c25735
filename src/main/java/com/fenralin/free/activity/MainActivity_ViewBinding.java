/*
 * Wires MainActivity's view fields and click handlers to the views inside a given root view, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it in the activity. Five of these views also get debounced click
 * listeners that forward to activity methods. Those five views are kept in this object's own
 * fields so unbind can detach their listeners after nulling every activity field. The binding
 * works once: a second unbind throws.
 */
package com.fenralin.free.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.skyfishjy.library.RippleBackground;
import com.fenralin.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MainActivity target;
    /**
     * The five View fields hold the views carrying this binding's click listeners, kept so unbind
     * can detach them. Apart from the drawer opener, which is also cast into Drawer_opener_image,
     * these views are not written to any activity field.
     */
    public View drawerOpenerView;
    public View locationView;
    public View vipView;
    public View chooseServerView;
    public View exitView;

    /**
     * Every lookup uses ButterKnife's required variants, which throw IllegalStateException if
     * source lacks the id or the view is not of the requested class, so the layout must contain
     * all of these ids. Fields are filled in the order written, so a throw partway through leaves
     * the earlier fields already set.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // The decoded string is only the description ButterKnife puts into its error message when
        // the lookup fails; it plays no part in finding the view.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tg,StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.uploading_speed_textview = Utils.findRequiredViewAsType(source, R.id.tp,StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.downloading_speed_textview = Utils.findRequiredViewAsType(source, R.id.fj,StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        // The drawer opener is fetched untyped first so the same View can both be cast into the
        // ImageView field and carry a click listener.
        View drawerOpenerView = Utils.findRequiredView(source, R.id.fu, StringDecoder.decode(new byte[]{}, new byte[]{}));
        target.Drawer_opener_image = Utils.castView(drawerOpenerView, R.id.fu, StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
        this.drawerOpenerView = drawerOpenerView;
        // DebouncingOnClickListener ignores a further click that arrives before the main thread
        // runs its posted re-enable, so a quick double tap calls OpenDrawer once.
        drawerOpenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through; the other four handlers call methods that take
                // no arguments.
                target.OpenDrawer(v);
            }
        });
        // From here to clReward each view is only stored in the activity; none of them gets a
        // listener in this class.
        target.ivVpnConnectButtonBg = Utils.findRequiredViewAsType(source, R.id.ia,StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
        target.ivVpnConnectButton = Utils.findRequiredViewAsType(source, R.id.iz, StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
        target.rbConnectAnim = Utils.findRequiredViewAsType(source, R.id.np, StringDecoder.decode(new byte[]{}, new byte[]{}), RippleBackground.class);
        target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.s7,StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.ivConnectStateDot = Utils.findRequiredViewAsType(source, R.id.id,StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
        target.tvSpeedLabel = Utils.findRequiredViewAsType(source, R.id.tc, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tb, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.ivCountryImage = Utils.findRequiredViewAsType(source, R.id.u7,StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
        target.tvServerName = Utils.findRequiredViewAsType(source, R.id.u8,StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.rlWarning = Utils.findRequiredViewAsType(source, R.id.o7,StringDecoder.decode(new byte[]{}, new byte[]{}), RelativeLayout.class);
        target.tvWarningMessage = Utils.findRequiredViewAsType(source, R.id.tk,StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.tvWarningAction = Utils.findRequiredViewAsType(source, R.id.rx,StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.ivVipFlag = Utils.findRequiredViewAsType(source, R.id.iy, StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.gt,StringDecoder.decode(new byte[]{}, new byte[]{}), FrameLayout.class);
        target.bannerAdHolder = Utils.findRequiredViewAsType(source, R.id.jj, StringDecoder.decode(new byte[]{}, new byte[]{}), LinearLayout.class);
        target.lottieAdLoading = Utils.findRequiredViewAsType(source, R.id.k4,StringDecoder.decode(new byte[]{}, new byte[]{}), LottieAnimationView.class);
        target.flSplash = Utils.findRequiredViewAsType(source, R.id.gz, StringDecoder.decode(new byte[]{}, new byte[]{}), FrameLayout.class);
        target.llConnectTime = Utils.findRequiredViewAsType(source, R.id.jm, StringDecoder.decode(new byte[]{}, new byte[]{}), LinearLayout.class);
        target.tvConnectTimeHour = Utils.findRequiredViewAsType(source, R.id.s8, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.tvConnectTimeMin = Utils.findRequiredViewAsType(source, R.id.s9, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.tvConnectTimeSec = Utils.findRequiredViewAsType(source, R.id.s_,StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.ivConnectTimeQuestion = Utils.findRequiredViewAsType(source, R.id.ik,StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
        target.tvAdd120 = Utils.findRequiredViewAsType(source, R.id.s1, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
        target.clReward = Utils.findRequiredViewAsType(source, R.id.dw,StringDecoder.decode(new byte[]{}, new byte[]{}), ConstraintLayout.class);
        // The location, VIP, server and exit views are looked up only to attach listeners, so no
        // cast to a specific type is made.
        View locationView = Utils.findRequiredView(source, R.id.io, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.locationView = locationView;
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each anonymous listener captures target, so the activity stays reachable through
                // these views until unbind detaches the listeners.
                target.gotoLocation();
            }
        });
        View vipView = Utils.findRequiredView(source, R.id.h_, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.vipView = vipView;
        vipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoVipPage();
            }
        });
        View chooseServerView = Utils.findRequiredView(source, R.id.u9, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.chooseServerView = chooseServerView;
        chooseServerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showChooseServerDialog();
            }
        });
        View exitView = Utils.findRequiredView(source, R.id.ih, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.exitView = exitView;
        exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickExit();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared so the rest of the method can still
        // reach the activity.
        MainActivity target = this.target;
        // After the first call target is null, so any later call fails here before touching any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling releases the views held by the activity; activity code that reads these fields
        // after unbind sees null.
        target.tvTitle = null;
        target.uploading_speed_textview = null;
        target.downloading_speed_textview = null;
        target.Drawer_opener_image = null;
        target.ivVpnConnectButtonBg = null;
        target.ivVpnConnectButton = null;
        target.rbConnectAnim = null;
        target.tvConnectState = null;
        target.ivConnectStateDot = null;
        target.tvSpeedLabel = null;
        target.tvSpeed = null;
        target.ivCountryImage = null;
        target.tvServerName = null;
        target.rlWarning = null;
        target.tvWarningMessage = null;
        target.tvWarningAction = null;
        target.ivVipFlag = null;
        target.flAdContainer = null;
        target.bannerAdHolder = null;
        target.lottieAdLoading = null;
        target.flSplash = null;
        target.llConnectTime = null;
        target.tvConnectTimeHour = null;
        target.tvConnectTimeMin = null;
        target.tvConnectTimeSec = null;
        target.ivConnectTimeQuestion = null;
        target.tvAdd120 = null;
        target.clReward = null;
        // Each listener is removed before its field is nulled, since afterwards this object has no
        // handle to the view and the captured activity reference would stay on it.
        this.drawerOpenerView.setOnClickListener(null);
        this.drawerOpenerView = null;
        this.locationView.setOnClickListener(null);
        this.locationView = null;
        this.vipView.setOnClickListener(null);
        this.vipView = null;
        this.chooseServerView.setOnClickListener(null);
        this.chooseServerView = null;
        this.exitView.setOnClickListener(null);
        this.exitView = null;
    }
}
