package app.adstate;

import app.ads2.AdSlotManager;

/** The current interstitial: instance is AdSlotManager's, so instance.currentAd is its one holder. */
public class AdState {
    public static final AdSlotManager instance = AdSlotManager.instance;
}
