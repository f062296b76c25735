/*
 * Result code and optional message of a connection attempt; code 0 means success, any other code a
 * failure.
 */
package app.ads2;

public class ConnectResult {
    public String message;
    public int code;

    public ConnectResult(int code) {
        this.code = code;
    }

    public ConnectResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
