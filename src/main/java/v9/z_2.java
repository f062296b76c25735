package v9;

import okhttp3.OkHttpClient;

import z9.d_2;

/** OkHttp's client under its shortened name: wraps an okhttp3.OkHttpClient; a(request) = newCall. */
public class z_2 {
    public final OkHttpClient client;

    public z_2(OkHttpClient client) {
        this.client = client;
    }

    public d_2 a(b0_2 request) {
        return new d_2(client.newCall(request.request));
    }
}
