package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import com.fenralin.free.R;

import java.util.HashMap;

import app.ads.DefaultNativeViewBinder;
import io.reactivex.rxjava3.core.Observable;

/**
 * Native ads prepared by key for in-page slots. loadAd starts the ad for a key once and reuses it
 * until release; each subscription emits a new view of it, or an error if it fails to load.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public final HashMap<String, LoadedAd> preparedAds = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    public synchronized Observable<View> loadAd(Context context, String key) {
        LoadedAd loadedAd = preparedAds.get(key);
        if (loadedAd == null) {
            loadedAd = new LoadedAd(context, new StandardAdHolder(key, new DefaultNativeViewBinder(R.layout.ds)));
            preparedAds.put(key, loadedAd);
        }
        return Observable.create(new AdLoadCallable(this, loadedAd));
    }

    public synchronized void release(String key) {
        LoadedAd loadedAd = preparedAds.remove(key);
        if (loadedAd != null) loadedAd.holder.destroy();
    }

    /** One prepared ad and the context it loads and builds views with. */
    public static class LoadedAd {
        public final Context context;
        public final AdHolder holder;

        public LoadedAd(Context context, AdHolder holder) {
            this.context = context;
            this.holder = holder;
        }
    }
}
