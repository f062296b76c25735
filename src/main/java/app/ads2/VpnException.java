/*
 * Checked exception carrying a message, built from a reason and a message.
 */
package app.ads2;

public class VpnException extends Exception {

    public VpnException(String reason, String msg) {
        super(msg);
    }
}
