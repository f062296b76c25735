package app.ads;

import state.StateSubject;

/**
 * App-wide ads state. adsInitStatus emits true once the Mobile Ads SDK has initialised.
 */
public class AdsManager {
    public static final AdsManager instance = new AdsManager();

    public final StateSubject<Boolean> adsInitStatus = new StateSubject<>();
}
