/*
 * An expandable list node for one server group, holding that group's servers filtered by a VIP
 * flag. ServerListAdapter expands it into ServerItem rows, and ServerItemDelegate draws it. A null
 * group gives a node with no children, which the delegate draws as a row without a flag.
 */
package servers.ui;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import app.ads2.ServerConfig;
import app.ads2.ServerGroup;

/**
 * 리스트에 표시되는 VPN 서버 섹션(나라 단위) 노드.
 */
public class ServerGroupNode extends BaseExpandNode {

    public ServerGroup group;
    public boolean vip;

    public ServerGroupNode(ServerGroup group, boolean bool) {
        this.group = group;
        vip = bool;

        List<BaseNode> children = new ArrayList<>();
        if (group != null) {
            for (ServerConfig serverConfig : group.servers) {
                // A server becomes a child only when its isVip equals this node's flag and its
                // isHidden is 0. This lets one group back separate VIP and non-VIP nodes.
                if (serverConfig.isVip == bool && serverConfig.isHidden == 0) {
                    ServerItem item = new ServerItem(serverConfig, bool);
                    children.add(item);
                }
            }
        }
        this.children = children;
        // Because the node starts collapsed, its servers appear as rows only after the adapter
        // calls expandChildren for it.
        setExpanded(false);
    }

    public List<BaseNode> children;

    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }
}
