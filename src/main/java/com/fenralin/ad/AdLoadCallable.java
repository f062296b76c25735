package com.fenralin.ad;

import android.view.View;

import app.ads.AdListener;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Emits one view of a prepared ad and completes: at once if it is loaded, else when it loads
 * (starting the load if none runs). A failed load is emitted as an error.
 */
public class AdLoadCallable implements ObservableOnSubscribe<View> {
    public final AdManager manager;
    public final AdManager.LoadedAd loadedAd;

    public AdLoadCallable(AdManager manager, AdManager.LoadedAd loadedAd) {
        this.manager = manager;
        this.loadedAd = loadedAd;
    }

    @Override
    public void subscribe(ObservableEmitter<View> emitter) {
        AdHolder holder = loadedAd.holder;
        synchronized (manager) {
            if (!holder.isLoaded()) {
                holder.listener = new AdListener() {
                    @Override
                    public void onLoaded(AdHolder adHolder) {
                        emitter.onNext(adHolder.createView(loadedAd.context));
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(AdHolder adHolder, Object error) {
                        emitter.tryOnError(new Exception(String.valueOf(error)));
                    }

                    @Override
                    public void onClosed(AdHolder adHolder) {
                    }
                };
                if (!holder.isLoading()) holder.load(loadedAd.context, null);
                return;
            }
        }
        emitter.onNext(holder.createView(loadedAd.context));
        emitter.onComplete();
    }
}
