/*
 * Handles attribution changes reported by the Adjust SDK by passing the attribution's adid to the
 * analytics logger under its AD_ID key.
 */
package app.startup;

import app.analytics.AnalyticsLogger;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.fenralin.free.MainApplication;

public class AdjustAttributionListener implements OnAttributionChangedListener {
    @Override
    public void onAttributionChanged(AdjustAttribution attribution)    {
        AnalyticsLogger.putString(AnalyticsLogger.AD_ID, attribution.adid);
    }
    public AdjustAttributionListener(MainApplication context) {

    }
}
