package androidx.emoji2.text;

import com.fenralin.free.activity.MainActivity;

import app.ads.AdInstance;
import app.ads2.BooleanCallback;

/**
 * The delayed step AdSlotManager.showAd posts under this short name: hides the loading dialog and
 * shows the interstitial; the callback hears true once it is closed.
 */
public class f_2 implements Runnable {
    public final MainActivity activity;
    public final AdInstance ad;
    public final BooleanCallback callback;

    public f_2(MainActivity activity, AdInstance ad, BooleanCallback callback) {
        this.activity = activity;
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.hideLoading();
        if (activity.isFinishing()) return;
        ad.show(activity, () -> callback.onResult(true));
    }
}
