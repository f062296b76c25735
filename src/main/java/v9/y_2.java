package v9;

import okhttp3.MediaType;

/** OkHttp's MediaType under its obfuscated name; a_2.a = the companion's parse. */
public class y_2 {
    public static class a_2 {
        public static MediaType a(String mediaType) {
            return MediaType.parse(mediaType);
        }
    }
}
