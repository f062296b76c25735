package app.ads;

import app.ads2.ResultSubject;

/**
 * App-wide ads state. adsInitStatus emits true once the Mobile Ads SDK has initialised.
 */
public class AdsManager {
    public static final AdsManager instance = new AdsManager();

    public final ResultSubject<Boolean> adsInitStatus = new ResultSubject<>();
}
