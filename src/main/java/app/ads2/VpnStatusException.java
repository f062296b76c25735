/*
 * Checked exception that keeps a reason string alongside its message.
 */
package app.ads2;

public class VpnStatusException extends Exception {

    public String reason = "";

    public VpnStatusException(String reason, String msg) {
        super(msg);
        this.reason = reason;
    }
}
