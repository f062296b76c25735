package app.ads2;

public class FetchSource implements f8.k_2<ServerFetcher.FetchedServer> {
    public final ServerConfig config;
    public final ServerFetcher fetcher;

    public FetchSource(ServerFetcher fetcher, ServerConfig config) {
        this.fetcher = fetcher;
        this.config = config;
    }

    @Override
    public void a(f8.j_2<ServerFetcher.FetchedServer> e) {
        ServerFetcher.executor.execute(new androidx.emoji2.text.f_2(this, e, this.config));
    }
}
