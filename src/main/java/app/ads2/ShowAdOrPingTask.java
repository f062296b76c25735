package app.ads2;

import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.utils.PingUtils;

import app.ads.AdInstance;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * One constructor per owner. AdSlotManager.showAd: hides the loading dialog and shows the
 * interstitial; the callback hears true once it is closed.
 * FetchSource: pings one server, keeps the latency (-1 when the ping failed) in the fetcher's cache
 * under the server id and emits it.
 */
public class ShowAdOrPingTask implements Runnable {
    public final MainActivity activity;
    public final AdInstance ad;
    public final BooleanCallback callback;
    public final FetchSource source;
    public final ObservableEmitter<ServerFetcher.FetchedServer> emitter;
    public final ServerConfig config;

    public ShowAdOrPingTask(MainActivity activity, AdInstance ad, BooleanCallback callback) {
        this.activity = activity;
        this.ad = ad;
        this.callback = callback;
        this.source = null;
        this.emitter = null;
        this.config = null;
    }

    public ShowAdOrPingTask(FetchSource source, ObservableEmitter<ServerFetcher.FetchedServer> emitter, ServerConfig config) {
        this.activity = null;
        this.ad = null;
        this.callback = null;
        this.source = source;
        this.emitter = emitter;
        this.config = config;
    }

    @Override
    public void run() {
        if (source != null) {
            PingUtils.PingResult result = PingUtils.pingWithConfig(config);
            long latency = result.success ? result.latency : -1L;
            synchronized (source.fetcher.cachedValues) {
                source.fetcher.cachedValues.put(config.id, latency);
            }
            emitter.onNext(new ServerFetcher.FetchedServer(config.id, latency));
            emitter.onComplete();
            return;
        }
        activity.hideLoading();
        if (activity.isFinishing()) return;
        ad.show(activity, () -> callback.onResult(true));
    }
}
