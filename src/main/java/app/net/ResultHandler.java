/*
 * Receives the outcome of a send; failures may carry a null response.
 */
package app.net;

public interface ResultHandler {
    void onSuccess(ApiClient.Response response, ApiResponse apiResponse);

    void onFailure(ApiClient.Response response, int code, String errorMessage, Throwable errorThrowable, Object errorInfo);
}
