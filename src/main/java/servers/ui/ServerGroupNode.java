package servers.ui;

import java.util.ArrayList;
import java.util.List;

import app.ads2.ServerConfig;
import app.ads2.ServerGroup;

/**
 * 리스트에 표시되는 VPN 서버 섹션(나라 단위) 노드.
 */
public class ServerGroupNode extends b3.a_2 {

    public ServerGroup group;
    public boolean vip;

    public ServerGroupNode(ServerGroup group, boolean bool) {
        this.group = group;
        vip = bool;

        List<b3.b_2> children = new ArrayList<>();
        if (group != null) {
            for (ServerConfig serverConfig : group.servers) {
                if (serverConfig.isVip == bool) {
                    ServerItem item = new ServerItem(serverConfig, bool);
                    children.add(item);
                }
            }
        }
        this.children = children;
        this.a = false;
    }

    public List<b3.b_2> children;

    @Override
    public List<b3.b_2> a() {
        return children;
    }
}
