package v9;

import okhttp3.CacheControl;

/** OkHttp's CacheControl under its shortened name: n = FORCE_NETWORK. */
public class e_2 {
    public static final CacheControl n = CacheControl.FORCE_NETWORK;
}
