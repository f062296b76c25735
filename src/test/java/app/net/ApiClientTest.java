/*
 * Sends each API request type through ApiClient.send to a local ApiServer and records what reaches
 * the ResultHandler. Before each test a reply file is written for methods 100 to 104, the client
 * is pointed at the server through the app.api.url system property, and ApiClient.init is called;
 * afterwards the server stops and the property is cleared. send() blocks on a latch until a
 * callback fires and turns it into one short string, so each test compares a single line.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenralin.apiserver.ApiServer;
import com.fenralin.networklib.message.VpnGetConfigTemplatesReq;
import com.fenralin.networklib.message.VpnGetConnectionConfigReq;
import com.fenralin.networklib.message.VpnGetServerAuthReq;
import com.fenralin.networklib.message.VpnGetServersReq;
import com.fenralin.networklib.message.VpnReportServerStatusReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// ApiClient.send through OkHttp, the libnative stand-in's cipher and RequestCallback, against the stand-in server
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public TemporaryFolder replies = new TemporaryFolder();
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws IOException {
        // Each method number gets a file named after it holding an empty JSON object, so the
        // server has a reply for every request type.
        for (int method = 100; method <= 104; method++) {
            Files.write(new File(replies.getRoot(), method + ".json").toPath(), "{}".getBytes());
        }
        // Port 0 lets the server take any free port, which port() reads back for the URL.
        server = new ApiServer(0, replies.getRoot());
        System.setProperty("app.api.url", "http://127.0.0.1:" + server.port() + "/rest/api");
        ApiClient.init(2023071001, "client", "user", "device", 1, null);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("app.api.url");
    }

    // what reaches the ResultHandler, as "code message" for a failure
    private String send(ApiRequest req) throws InterruptedException {
        // The latch and the one-element array carry the result from the callback thread back to
        // the test thread.
        CountDownLatch done = new CountDownLatch(1);
        String[] got = new String[1];
        ApiClient.send(context, 0, false, req, new ResultHandler() {
            @Override
            public void onSuccess(ApiClient.Response response, ApiResponse apiResponse) {
                got[0] = "success " + apiResponse;
                done.countDown();
            }

            @Override
            public void onFailure(ApiClient.Response response, int code, String errorMessage, Throwable errorThrowable, Object errorInfo) {
                // For code -2 the exception's simple class name replaces the message, so an
                // unreachable server compares as "-2 ConnectException".
                got[0] = code + " " + (code == -2 ? errorThrowable.getClass().getSimpleName() : errorMessage);
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return got[0];
    }

    @Test
    public void everyRequestArrivesAsAOneKeyEnvelopeTheServerCannotRead() throws Exception {
        // every envelope field is written under the hidden key "": only the encrypted data survives,
        // so the server lacks appId, requestId, method and timestamp and answers 400 despite holding replies
        VpnGetServersReq servers = new VpnGetServersReq();
        // Each request gets sample field values so its data is not empty, and all five must still
        // fail the same way.
        servers.setIp("10.0.0.2");
        VpnGetConfigTemplatesReq templates = new VpnGetConfigTemplatesReq();
        templates.set(Arrays.asList("0cc175b9c0f1b6a831c399e269772661"));
        VpnReportServerStatusReq report = new VpnReportServerStatusReq();
        report.set(7, 3, 1, 120, true, "log", "10.0.0.9");
        for (ApiRequest req : new ApiRequest[]{servers, templates, new VpnGetConnectionConfigReq(), new VpnGetServerAuthReq(), report}) {
            assertEquals("400 http stateContext code is 400", send(req));
        }
    }

    @Test
    public void threeDigitOperatorCodeStillSends() throws Exception {
        // A three-digit operator code is shorter than the usual MCC plus MNC; the request must
        // still be built and sent.
        shadowOf((TelephonyManager) context.getSystemService("phone")).setNetworkOperator("310");
        assertEquals("400 http stateContext code is 400", send(new VpnGetServerAuthReq()));
    }

    @Test
    public void unreachableServerFailsWithMinusTwo() throws Exception {
        // With the server stopped nothing listens on the port, so the connection fails and
        // ApiClient reports -2.
        server.stop();
        assertEquals("-2 ConnectException", send(new VpnGetServerAuthReq()));
    }
}
