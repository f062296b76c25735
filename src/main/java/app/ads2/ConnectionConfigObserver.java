/*
 * Applies a fetched connection config. It stores the config version in AnalyticsLogger's in-memory
 * cache and its MMKV store. For each of the black and white app and domain lists, it saves the
 * list as an ordered string set through VpnManager, or removes the stored entry when the server
 * sent none. Errors and completion are ignored, so a failed fetch leaves the previously stored
 * values in place.
 */
package app.ads2;

import com.fenralin.networklib.message.VpnGetConnectionConfigResp;

import app.analytics.AnalyticsLogger;
import app.startup.StringDecoder;

import java.util.Objects;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ConnectionConfigObserver implements Observer {
    public final VpnManager owner;

    public ConnectionConfigObserver(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object o) {
        VpnGetConnectionConfigResp resp = (VpnGetConnectionConfigResp) o;
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        int version = resp.config.version;
        // Locking on the AnalyticsLogger class keeps the cache and MMKV writes together. If mmkv
        // is not yet set, the version is dropped rather than cached.
        synchronized (AnalyticsLogger.class) {
            if (AnalyticsLogger.mmkv != null) {
                AnalyticsLogger.cache.put(key, version);
                AnalyticsLogger.mmkv.putInt(key, version);
            }
        }
        // A null list removes the stored set, so a list the server has withdrawn does not linger
        // from an earlier config.
        if (resp.config.blackApps != null) {
            VpnManager.saveStringSet(owner, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    VpnManager.toOrderedSet(owner, resp.config.blackApps));
        } else {
            VpnManager.removeStoredValue(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (resp.config.whiteApps != null) {
            VpnManager.saveStringSet(owner, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    VpnManager.toOrderedSet(owner, resp.config.whiteApps));
        } else {
            VpnManager.removeStoredValue(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (resp.config.blackDomains != null) {
            VpnManager.saveStringSet(owner, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    VpnManager.toOrderedSet(owner, resp.config.blackDomains));
        } else {
            VpnManager.removeStoredValue(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (resp.config.whiteDomains != null) {
            VpnManager.saveStringSet(owner, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    VpnManager.toOrderedSet(owner, resp.config.whiteDomains));
        } else {
            VpnManager.removeStoredValue(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only null-checked; stored values stay as they were.
        e = Objects.requireNonNull(e);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }
}
