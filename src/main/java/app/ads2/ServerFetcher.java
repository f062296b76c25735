/*
 * Turns a list of server configs into a stream of FetchedServer results. load emits one item per
 * server: when the shared active flag is false at the moment a server is mapped, that server is
 * reported at once with latency -1; otherwise a FetchSource does the work on a shared two-thread
 * pool and its result is delivered on the main thread. flatMap merges these per-server streams, so
 * results arrive in the order they finish rather than list order. A map of cached values keyed by
 * IP is read under its own lock.
 */
package app.ads2;

import app.startup.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;

public class ServerFetcher {
    /**
     * Shared by every ServerFetcher, so at most two fetch tasks run at once and the rest queue.
     * The counter starts at 1 and incrementAndGet runs before its value is used, so the first
     * thread's name ends in 2, the second in 3.
     */
    public static final Executor executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        public AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[] {}, new byte[] {}) + counter.incrementAndGet());
        }
    });
    public HashMap<String, Long> cachedValues = new HashMap<>();

    public List<ServerConfig> servers;
    public AtomicBoolean active;

    public ServerFetcher(List<ServerConfig> servers, AtomicBoolean active) {
        // The caller's list is copied, so later changes to it do not alter what load iterates.
        this.servers = new ArrayList<>();
        this.servers.clear();
        this.servers.addAll(servers);
        this.active = active;
    }

    /**
     * Returns 0 for an IP with no entry, so a stored 0 and a missing entry look the same here;
     * hasCachedValue tells them apart.
     */
    public long getCachedValue(String ip) {
        synchronized (cachedValues) {
            if (!cachedValues.containsKey(ip))
                return 0;
            else
                return cachedValues.get(ip);
        }
    }

    public boolean hasCachedValue(String ip) {
        synchronized (cachedValues) {
            return cachedValues.containsKey(ip);
        }
    }

    public Observable<FetchedServer> load() {
        List<ServerConfig> source = this.servers;
        Objects.requireNonNull(source, "source is null");
        return Observable.fromIterable(source)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) {
                        ServerConfig server = (ServerConfig) o;
                        if (!active.get()) {
                            // Not active: report the server without fetching it
                            return Observable.just(new FetchedServer(server.id, -1L));
                        } else {
                            return Observable.create(new FetchSource(ServerFetcher.this, server))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    public static class FetchedServer {
        public FetchedServer(String id, long latency) {

        }

    }
}
