/*
 * Completes the ads manager's shared init-status signal with TRUE once the Mobile Ads SDK reports
 * initialization finished, without inspecting the per-adapter status it is given.
 */
package app.startup;

import app.ads.AdsManager;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus
                                                 status) {
        AdsManager.instance.adsInitStatus.onSuccess(Boolean.TRUE);
    }
}
