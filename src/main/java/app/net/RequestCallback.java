/*
 * Turns the HTTP reply to one send into a single ResultHandler call. It keeps the requestId,
 * method and timestamp from send so the reply's payload is decrypted with the same parameters, and
 * keeps the ApiRequest to build the response object. onResponse checks, in order, a null response,
 * a status other than 200, a nonzero code in the JSON, a null decrypt and a failed parse. Each of
 * these reports onFailure and stops, and only a fully parsed reply reaches onSuccess.
 */
package app.net;

import com.fenralin.networklib.EncryptUtil;

import org.json.JSONObject;

public class RequestCallback implements ApiClient.Callback {
    public final ResultHandler handler;
    public final boolean verbose;
    public final String requestId;
    public final int method;
    public final long timestamp;
    public final ApiRequest request;


    public RequestCallback(ResultHandler handler, boolean verbose, String requestId, int method, long timestamp, ApiRequest request) {
        this.handler = handler;
        this.verbose = verbose;
        this.requestId = requestId;
        this.method = method;
        this.timestamp = timestamp;
        this.request = request;
    }

    public void onResponse(ApiClient.Response response) {
        if (response == null) {
            ApiClient.dispatchError(handler, response, -1, "response is null", null, null);
            return;
        }
        if (response.code != 200) {
            try {
                new JSONObject(response.body);
            } catch (Throwable throwable) {
                //ignore
            }
            // The HTTP status doubles as the error code.
            ApiClient.dispatchError(handler, response, response.code, "http stateContext code is " + response.code, null, null);
            return;
        }
        try {
            final JSONObject root = new JSONObject(response.body);
            int code = root.getInt("");
            if (code != 0) {
                ApiClient.dispatchError(handler, response, code, "return code is " + code, null, null);
                return;
            }
            // When the payload field is absent, parse receives an empty string instead of
            // decrypted text.
            String decrypted = root.has("") ? EncryptUtil.decrypt(ApiClient.appId, ApiClient.keyVersion, requestId, "" + method, timestamp, root.getString("")) : "";

            if (decrypted == null) {
                // Here code is always 0, so the message reads "return code is 0".
                ApiClient.dispatchError(handler, response, code, "return code is " + code, null, null);
                return;
            }
            if (verbose) {
                (this.request).getMethod();
            }
            // The response class needs an accessible no-argument constructor. Otherwise the
            // exception is reported as -1 by the catch below.
            final ApiResponse resp = (ApiResponse) (this.request).getResponseClass().newInstance();
            resp.setCode(code);
            if (!resp.parse(decrypted)) {
                ApiClient.dispatchError(handler, response, -1, "cant not parse response ", null, null);
                return;
            }
            if (handler != null) {
                try {
                    // An exception from onSuccess is swallowed, so it never turns into an
                    // onFailure.
                    handler.onSuccess(response, resp);
                } catch (Throwable throwable) {
                }
            }
        } catch (Throwable throwable) {
            // Catches JSON errors such as a missing code field, decrypt or instantiation errors,
            // and parse exceptions, all as -1.
            ApiClient.dispatchError(handler, response, -1, " error happened " + throwable.getLocalizedMessage(), throwable, null);
        }
    }
}
