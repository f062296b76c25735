package v9;

import okhttp3.Response;

/** OkHttp's Response under its shortened name: s = code, v = body (null when there is none). */
public class e0_2 {
    public final Response response;
    public final int s;
    public final g0_2 v;

    public e0_2(Response response) {
        this.response = response;
        this.s = response.code();
        this.v = response.body() == null ? null : new g0_2(response.body());
    }
}
