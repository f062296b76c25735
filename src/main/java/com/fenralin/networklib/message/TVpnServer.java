/*
 * Describes one server entry: its addresses, port, flags, priorities and the ids of the
 * configuration templates it lists, with an integer hidden flag.
 */
package com.fenralin.networklib.message;

public class TVpnServer {
    public int autoPriority;
    /**
     * Template ids; VpnGetServersResp sets this to an empty array when none are listed.
     */
    public int[] configTemplates;
    public int id;
    public String ip;
    public String ipV6;
    public int isHidden;
    public boolean isSupportIpV6;
    public boolean isVip;
    public String name;
    public int nodePriority;
    public int port;

    public boolean shouldHide() {
        // Nonzero means hidden; VpnGetServersResp copies a hidden node's value here.
        return this.isHidden != 0;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("" + this.ip);
        sb.append(",name=" + this.name);
        sb.append("" + this.id);
        sb.append(",isHidden=" + this.isHidden);
        return sb.toString();
    }
}
