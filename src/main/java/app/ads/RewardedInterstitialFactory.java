package app.ads;

/**
 * Source of rewarded interstitial units, made on first use by its callers.
 */
public class RewardedInterstitialFactory {
    public static RewardedInterstitialFactory instance;
}
