package androidx.emoji2.text;

import app.ads2.FetchSource;
import app.ads2.ServerConfig;
import app.ads2.ServerFetcher;
import com.fenralin.free.utils.PingUtils;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * A task the code builds under this short name: for a FetchSource it pings one server, keeps the
 * latency (-1 when the ping failed) in the fetcher's cache under the server id and emits it.
 */
public class f_2 implements Runnable {
    public final FetchSource source;
    public final ObservableEmitter<ServerFetcher.FetchedServer> emitter;
    public final ServerConfig config;

    public f_2(FetchSource source, ObservableEmitter<ServerFetcher.FetchedServer> emitter, ServerConfig config) {
        this.source = source;
        this.emitter = emitter;
        this.config = config;
    }

    @Override
    public void run() {
        PingUtils.PingResult result = PingUtils.pingWithConfig(config);
        long latency = result.success ? result.latency : -1L;
        synchronized (source.fetcher.cachedValues) {
            source.fetcher.cachedValues.put(config.id, latency);
        }
        emitter.onNext(new ServerFetcher.FetchedServer(config.id, latency));
        emitter.onComplete();
    }
}
