package v9;

import okhttp3.Request;

/** OkHttp's Request under its shortened name (wraps one); a_2 is its Builder. */
public class b0_2 {
    public final Request request;

    public b0_2(Request request) {
        this.request = request;
    }

    /** Request.Builder: b = header, d = removeHeader, e = url, a = build. */
    public static class a_2 {
        public final Request.Builder builder = new Request.Builder();

        public a_2 b(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public a_2 d(String name) {
            builder.removeHeader(name);
            return this;
        }

        public a_2 e(String url) {
            builder.url(url);
            return this;
        }

        public b0_2 a() {
            return new b0_2(builder.build());
        }
    }
}
