/*
 * Bridges OkHttp's asynchronous callback to the app's RequestCallback; any status code counts as a
 * reply, and only IOExceptions are failures.
 */
package app.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Hands the OkHttp reply to the RequestCallback, or a network failure to ApiClient.handleFailure
public class OkCallback implements Callback {
    public final RequestCallback callback;

    public OkCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ApiClient.handleFailure(callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The whole body is read and decoded as UTF-8; a read error here is handled like a
            // network failure.
            String body = new String(response.body().bytes(), "utf-8");
            callback.onResponse(new ApiClient.Response(response.code(), body, response.headers().toMultimap()));
        } catch (IOException e) {
            ApiClient.handleFailure(callback, e);
        } finally {
            // Closes the response on every path, releasing its connection.
            response.close();
        }
    }
}
