/*
 * Stand-in for the app's API server (POST /rest/api), which cannot be had; plain Java on the JDK's HTTP
 * server, bound to 127.0.0.1. It reads a request as ApiClient.send writes it (a JSON envelope of appId,
 * keyVersion, requestId, timestamp, method, sign and data, under the keys the client uses), decrypts sign
 * and data with the client's own cipher (EncryptUtil over the libnative stand-in) and answers as
 * RequestCallback reads: HTTP 200 with code 0 and, as data, the reply held for that method in
 * <replies>/<method>.json, encrypted with the request's keys. A request it cannot read gets HTTP 400,
 * a method it holds no reply for HTTP 404. As the client writes every key as "", its envelope arrives
 * holding only the encrypted data, so every request the app sends now gets 400; and the reply's code
 * and data, written under that same key, leave only the data.
 */
package com.fenralin.apiserver;

import com.fenralin.networklib.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class ApiServer implements HttpHandler {
    public final HttpServer server;
    public final File replies;

    public ApiServer(int port, File replies) throws IOException {
        this.replies = replies;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rest/api", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 400;
        String reply = "";
        try {
            JSONObject root = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int appId = root.getInt("");
            int keyVersion = root.getInt("");
            String requestId = root.getString("");
            long timestamp = root.getLong("");
            int method = root.getInt("");
            String sign = root.getString("");
            String data = root.getString("");
            new JSONObject(EncryptUtil.decrypt(appId, keyVersion, requestId, "" + method, timestamp, sign));
            new JSONObject(EncryptUtil.decrypt(appId, keyVersion, requestId, "" + method, timestamp, data));
            File file = new File(replies, method + ".json");
            status = 404;
            if (file.isFile()) {
                String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                JSONObject out = new JSONObject();
                out.put("", 0);
                out.put("", EncryptUtil.encrypt(appId, keyVersion, requestId, "" + method, timestamp, content));
                reply = out.toString();
                status = 200;
            }
        } catch (Exception e) {
            // not readable: status stays 400
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    // java -Djava.library.path=target/native -cp <app classes and class path> com.fenralin.apiserver.ApiServer <port> <replies dir>
    public static void main(String[] args) throws IOException {
        new ApiServer(Integer.parseInt(args[0]), new File(args[1]));
    }
}
