/*
 * Callbacks for an interstitial's load, show and dismissal, each given the AdInstance concerned.
 */
package app.ads;

public interface InterstitialListener {

    void onLoaded(AdInstance ad);
    void onLoadFailed(AdInstance ad, Object error);

    void onShown(AdInstance ad);
    void onShowFailed(AdInstance ad, Object error);
    void onDismissed(AdInstance ad);
}
