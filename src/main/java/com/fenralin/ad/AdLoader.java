package com.fenralin.ad;

import android.content.Context;
import android.os.Bundle;

/**
 * Loads native ads for placements. A placement keeps one ad: loading again replaces (and
 * destroys) the earlier one. Made for one placement with a binder, it is itself the holder of
 * that placement's native ad.
 */
public class AdLoader extends StandardAdHolder {
    private static final AdLoader instance = new AdLoader(null, null);

    public AdLoader(String placement, NativeViewBinder binder) {
        super(placement, binder);
    }

    public static AdLoader getInstance() {
        return instance;
    }

    public void load(Context context, String placement, AdHolder holder, Bundle extras) {
        synchronized (MyAdActivity.class) {
            AdHolder previous = MyAdActivity.loadedAds.put(placement, holder);
            if (previous != null && previous != holder) previous.destroy();
            MyAdActivity.pendingLoads.add(placement);
        }
        holder.load(context, extras);
    }
}
