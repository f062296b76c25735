package z9;

import java.io.IOException;

import okhttp3.Call;

import v9.e0_2;

/** OkHttp's call under its shortened name: f = execute. */
public class d_2 {
    public final Call call;

    public d_2(Call call) {
        this.call = call;
    }

    public e0_2 f() throws IOException {
        return new e0_2(call.execute());
    }
}
