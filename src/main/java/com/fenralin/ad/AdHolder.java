package com.fenralin.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AdListener;

/**
 * Holds one native ad: loads it, reports to listener, and builds views for it on request.
 */
public abstract class AdHolder {

    /** Builds the view that shows one native ad. */
    public interface NativeViewBinder {
        View createView(Context context, NativeAd nativeAd);
    }

    public AdListener listener;

    public abstract void load(Context context, Bundle extras);

    public abstract boolean isLoading();

    public abstract boolean isLoaded();

    /** A new view of the loaded ad each call; the ad must be loaded. */
    public abstract View createView(Context context);

    public abstract void destroy();
}
