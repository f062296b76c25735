package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class PlatformHostnameVerifier implements HostnameVerifier {

    public PlatformHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (hostname == null || session == null) {
            return false;
        }
        // Delegate to the platform's hostname check instead of accepting any host
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
