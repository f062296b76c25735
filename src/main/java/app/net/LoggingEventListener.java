/*
 * Implements every OkHttp call-lifecycle hook that ApiClient.init registers, and passes each
 * event's fixed name to logEvent. For a successful call, OkHttp fires callStart first, then DNS,
 * connect (with the secure steps only for HTTPS), request headers and body, and response headers
 * and body, and callEnd last. A single instance is shared by every call of the client, and hooks
 * can run on several threads at once. Any per-call state added here must be keyed by the Call and
 * be thread-safe.
 */
package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingEventListener extends EventListener {

    /**
     * Fires once per call, before any other event for that call.
     */
    @Override
    public void callStart(Call call) {
        logEvent("callStart");
    }

    @Override
    public void callEnd(Call call) {
        logEvent("callEnd");
    }
    /** When a call fails with an IOException.  */

    @Override
    public void callFailed(Call call, IOException ioe) {
        logEvent("callFailed");
    }


    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        logEvent("connectStart");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                  Protocol protocol) {
        // The base EventListener implementations do nothing, so this super call adds no behavior.
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        logEvent("connectEnd");
    }

    /**
     * OkHttp may follow this with another connectStart when it retries on a different route.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                  Protocol protocol, IOException ioe) {
        logEvent("connectFailed");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        logEvent("dnsStart");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        logEvent("dnsEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        logEvent("requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        logEvent("requestBodyEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        logEvent("requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        logEvent("requestHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        logEvent("responseHeadersStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        logEvent("responseHeadersEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        logEvent("secureConnectStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        logEvent("secureConnectEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        logEvent("responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        logEvent("responseBodyEnd");
    }

    public final void logEvent(String name) {
        long nanos = System.nanoTime();


        if (name.equals("callStart")) {
        }


    }

}
