/*
 * Picks which interstitial to show after the wait in InterstitialLoadSubscriber ends.
 */
package app.ads2;

import app.startup.StringDecoder;

import com.fenralin.free.utils.MiscUtil;

public class InterstitialReadyHandler extends SimpleObserver {
    public final InterstitialLoadSubscriber host;

    @Override
    public void onNext(Object result) {
        // Nothing is shown over an activity that is finishing.
        if (host.activity.isFinishing()) return;

        // A loaded secondary ad is shown through showAd. Otherwise showPreparedAd is used with
        // false, after an analytics event for either choice.
        if (host.parent.secondaryAd.isLoaded()) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdSlotManager.showAd(host.parent, host.activity, host.parent.secondaryAd, host.callback);
        } else {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdSlotManager.showPreparedAd(host.parent, host.activity, host.callback, false);
        }
    }

    @Override
    public void onError(Throwable error) {
        // A failed wait falls back the same way as a missing secondary ad, unless the activity is
        // finishing.
        if (host.activity.isFinishing()) return;

        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdSlotManager.showPreparedAd(host.parent, host.activity, host.callback, false);
    }

    public InterstitialReadyHandler(InterstitialLoadSubscriber host) {
        this.host = host;
    }
}
