/*
 * Wraps the fetch of one server as an Observable source: each subscription hands a
 * ShowAdOrPingTask, carrying this source, the emitter and the server config, to ServerFetcher's
 * shared two-thread executor, and that task emits the FetchedServer.
 */
package app.ads2;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class FetchSource implements ObservableOnSubscribe<ServerFetcher.FetchedServer> {
    public final ServerConfig config;
    public final ServerFetcher fetcher;

    public FetchSource(ServerFetcher fetcher, ServerConfig config) {
        this.fetcher = fetcher;
        this.config = config;
    }

    @Override
    public void subscribe(ObservableEmitter<ServerFetcher.FetchedServer> e) {
        ServerFetcher.executor.execute(new ShowAdOrPingTask(this, e, this.config));
    }
}
