/*
 * Finishes the wait that DelayedAdShowHandler starts on the secondary ad's load future. When the
 * wait ends, by a value or by an error such as the timeout, it shows the secondary ad if that ad
 * has loaded. Otherwise it falls back to showPreparedAd with a false result. All state is read
 * through the parent handler, and nothing happens once the activity is finishing.
 */
package app.ads2;

import com.fenralin.free.utils.MiscUtil;

import app.startup.StringDecoder;

public class AdReadyHandler extends SimpleObserver<Boolean> {
    public final DelayedAdShowHandler parent;

    public AdReadyHandler(DelayedAdShowHandler delayedAdShowHandler) {
        this.parent = delayedAdShowHandler;
    }

    @Override
    public void onNext(Boolean bool) {
        // The emitted value is ignored; only the secondary ad's current loaded state decides
        // between showing it and the fallback.
        if (!this.parent.activity.isFinishing()) {
            if (this.parent.manager.secondaryAd.isLoaded()) {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdSlotManager.showAd(this.parent.manager, this.parent.activity, this.parent.manager.secondaryAd, this.parent.callback);
                return;
            }
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdSlotManager.showPreparedAd(this.parent.manager, this.parent.activity, this.parent.callback, false);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (this.parent.activity.isFinishing()) {
            return;
        }
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdSlotManager.showPreparedAd(this.parent.manager, this.parent.activity, this.parent.callback, false);
    }
}
