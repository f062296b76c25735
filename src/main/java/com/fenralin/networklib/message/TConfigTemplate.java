/*
 * Holds one configuration template received from the server, identified by id and paired with an
 * md5 value, and renders it as text for logging.
 */
package com.fenralin.networklib.message;

public class TConfigTemplate {
    public String content;
    public int id;
    public String md5;
    public int protocol;

    @Override // java.lang.Object
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("" + this.id);
        // Protocol 1 gets a different label; any other value is shown as Ikev2.
        sb.append(",protocol=" + (this.protocol == 1 ? "" : "Ikev2"));
        sb.append("" + this.md5);
        sb.append(",content = " + this.content);
        return sb.toString();
    }
}
