package v9;

import okhttp3.ResponseBody;

import ha.g_2;

/** OkHttp's ResponseBody under its shortened name: a = contentLength, j = source. */
public class g0_2 {
    public final ResponseBody body;

    public g0_2(ResponseBody body) {
        this.body = body;
    }

    public long a() {
        return body.contentLength();
    }

    public g_2 j() {
        return new g_2(body.source());
    }
}
