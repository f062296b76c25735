package app.startup;

import app.prefs.Prefs;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.fenralin.free.MainApplication;

public class AdjustAttributionListener implements OnAttributionChangedListener {
    @Override
    public void onAttributionChanged(AdjustAttribution attribution)    {
        Prefs.adId.setValue(attribution.adid);
        Prefs.adId.save();
    }
    public AdjustAttributionListener(MainApplication context) {

    }
}
