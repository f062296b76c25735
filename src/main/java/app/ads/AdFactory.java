package app.ads;

/**
 * Source of interstitial and rewarded ad units; callers build the units themselves.
 */
public class AdFactory {
    private static final AdFactory instance = new AdFactory();

    public static AdFactory getInstance() {
        return instance;
    }
}
