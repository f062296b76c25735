/*
 * Describes one group of servers, with a display name, country fields and the servers it contains;
 * the server list starts empty and VpnGetServersResp fills it.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;
import java.util.List;

public class TVpnNode {
    public String countryCode;
    public String countryName;
    public int id;
    public int isHidden;
    public String name;
    public List<TVpnServer> servers = new ArrayList();

    public boolean shouldHide() {
        // Any nonzero value counts as hidden, not only 1.
        return this.isHidden != 0;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(",name=" + this.name);
        sb.append("" + this.id);
        sb.append(",countryCode=" + this.countryCode);
        sb.append(",countryName=" + this.countryName);
        // Only the number of servers is printed, not their details.
        sb.append(",servers=" + this.servers.size());
        sb.append(",isHidden=" + this.isHidden);
        return sb.toString();
    }
}
