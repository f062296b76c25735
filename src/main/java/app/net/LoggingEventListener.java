package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import v9.a0_2;
import v9.b0_2;
import v9.e0_2;
import v9.f_2;
import v9.s_2;
import v9.u_2;

public class LoggingEventListener extends s_2 {

    @Override
    public void c(f_2 call) {
        logEvent("callStart");
    }

    @Override
    public void a(f_2 call) {
        logEvent("callEnd");
    }
    /** When a call fails with an IOException.  */

    @Override
    public void b(f_2 call, IOException ioe) {
        logEvent("callFailed");
    }


    @Override
    public void f(f_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        logEvent("connectStart");
    }

    @Override
    public void d(f_2 call, InetSocketAddress inetSocketAddress, Proxy proxy,
                  a0_2 protocol) {
        super.d(call, inetSocketAddress, proxy, protocol);
        logEvent("connectEnd");
    }

    @Override
    public void e(f_2 call, InetSocketAddress inetSocketAddress, Proxy proxy,
                  a0_2 protocol, IOException ioe) {
        logEvent("connectFailed");
    }

    @Override
    public void i(f_2 call, String domainName) {
        logEvent("dnsStart");
    }

    @Override
    public void h(f_2 call, String domainName, List<InetAddress> inetAddressList) {
        logEvent("dnsEnd");
    }

    @Override
    public void k(f_2 call) {
        logEvent("requestBodyStart");
    }

    @Override
    public void j(f_2 call, long byteCount) {
        logEvent("requestBodyEnd");
    }

    @Override
    public void n(f_2 call) {
        logEvent("requestHeadersStart");
    }

    @Override
    public void m(f_2 call, b0_2 request) {
        logEvent("requestHeadersEnd");
    }

    @Override
    public void s(f_2 call) {
        logEvent("responseHeadersStart");
    }

    @Override
    public void r(f_2 call, e0_2 response) {
        logEvent("responseHeadersEnd");
    }

    @Override
    public void u(f_2 call) {
        logEvent("secureConnectStart");
    }

    @Override
    public void t(f_2 call, u_2 handshake) {
        logEvent("secureConnectEnd");
    }

    @Override
    public void p(f_2 call) {
        logEvent("responseBodyStart");
    }

    @Override
    public void o(f_2 call, long byteCount) {
        logEvent("responseBodyEnd");
    }

    public final void logEvent(String name) {
        long nanos = System.nanoTime();


        if (name.equals("callStart")) {
        }


    }

}
