/*
 * Collects the server configs of one TVpnNode. The group counts as hidden when the node's isHidden
 * value is non-zero.
 */
package app.ads2;

import com.fenralin.networklib.message.TVpnNode;

import java.util.ArrayList;
import java.util.List;

public class ServerGroup {
    public TVpnNode node;
    public List<ServerConfig> servers = new ArrayList();

    public boolean isHidden() {
        return this.node.isHidden != 0;
    }
}
