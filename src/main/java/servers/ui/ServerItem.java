/*
 * A leaf list node for one server, carrying the server's VIP flag and a measured latency.
 */
package servers.ui;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import app.ads2.ServerConfig;

public class ServerItem extends BaseNode {
    /**
     * -1 means no measurement. ServerItemDelegate treats any value at or below 0 as missing and
     * asks the adapter's stats instead.
     */
    public long latency = -1;
    public ServerConfig server;
    public boolean vip;

    public ServerItem(ServerConfig serverConfig, boolean bool) {
        server = serverConfig;
        vip = bool;
        latency = -1;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returning null marks a leaf. flattenChildren and the expand/collapse code check for null
        // before descending.
        return null;
    }
}
