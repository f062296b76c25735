package app.ads2;

import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.TVpnNode;
import com.fenralin.networklib.message.TVpnServer;

/**
 * A server as VpnManager.fetchServers reads it (ServerConfig.fromNodeAndServer), with the protocols
 * its stored config templates give: protocol 1 is the primary one (OpenVPN), any other the secondary.
 */
public class ServerEntry extends ServerConfig {

    public static ServerEntry create(TVpnNode node, TVpnServer server) {
        return ServerManager.gson.fromJson(ServerManager.gson.toJson(ServerConfig.fromNodeAndServer(node, server)), ServerEntry.class);
    }

    public boolean isPrimaryProtocol() {
        return hasTemplate(true);
    }

    public boolean isSecondaryProtocol() {
        return hasTemplate(false);
    }

    private boolean hasTemplate(boolean primary) {
        ServerManager manager = VpnManager.getServerConfig();
        synchronized (manager) {
            for (int id : configTemplates) {
                TConfigTemplate template = manager.templates.get(id);
                if (template != null && (template.protocol == 1) == primary) {
                    return true;
                }
            }
        }
        return false;
    }
}
