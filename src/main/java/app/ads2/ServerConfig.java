/*
 * Describes one selectable VPN endpoint, built by joining a network node with one of its servers,
 * and answers which IP versions and protocols it offers. Protocol checks look the server's
 * template ids up in the shared ServerManager's template map while holding that manager's lock.
 */
package app.ads2;

import android.text.TextUtils;

import app.startup.StringDecoder;

import com.fenralin.free.core.IpVersion;
import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.TVpnNode;
import com.fenralin.networklib.message.TVpnServer;

public class ServerConfig {

    public String id;
    public String ip;

    public int nodeId;
    public String nodeName;

    public int serverId;
    public String countryCode;
    public String serverName;
    public int autoPriority;

    public String ipV6;
    public boolean supportsIpV6;

    public int[] configTemplates;

    public boolean isVip;
    public int isHidden;

    public static ServerConfig fromNodeAndServer(TVpnNode node, TVpnServer server) {
        ServerConfig config = new ServerConfig();
        // The id joins the node id, a string from StringDecoder and the server id, so servers of
        // the same node get distinct ids.
        config.id = node.id + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                server.id;
        config.serverName = server.name;
        config.serverId = server.id;
        // Country codes are stored lower-case; a missing one stays null.
        config.countryCode = node.countryCode == null ? null : node.countryCode.toLowerCase();
        config.nodeId = node.id;
        config.nodeName = node.name;
        config.autoPriority = server.autoPriority;
        config.ip = server.ip;
        config.ipV6 = server.ipV6;
        config.supportsIpV6 = server.isSupportIpV6;
        // Assigned by reference from the server message; hasTemplate iterates it, so it is
        // expected to be set.
        config.configTemplates = server.configTemplates;
        config.isVip = server.isVip;
        config.isHidden = server.isHidden;
        return config;
    }

    /**
     * USE_IPV6 and USE_IPV4 need the matching address; any other version accepts the server.
     */
    public boolean supportsIpVersion(IpVersion version) {
        switch (version) {
            case USE_IPV6:
                return hasIpv6();

            case USE_IPV4:
                return hasIpv4();
        }

        return true;
    }

    public boolean hasIpv4() {
        return !TextUtils.isEmpty(ip);
    }

    public boolean hasIpv6() {
        // An IPv6 address alone is not enough; the server must also flag IPv6 support.
        return !TextUtils.isEmpty(ipV6) && supportsIpV6;
    }

    @Override
    public String toString() {
        // Joins ip, nodeId, serverId, serverName and id, each after a string from StringDecoder.
        StringBuffer result = new StringBuffer()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}) + ip)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}) + nodeId)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}) + serverId)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}) + serverName)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}) + id);

        return result.toString();
    }


    /** Protocol 1 (OpenVPN) is among the server's stored config templates. */
    public boolean isPrimaryProtocol() {
        return hasTemplate(true);
    }

    /** A protocol other than 1 is among the server's stored config templates. */
    public boolean isSecondaryProtocol() {
        return hasTemplate(false);
    }

    /**
     * primary true matches templates with protocol 1 and false matches any other protocol; ids
     * absent from the map are skipped, and false is returned when nothing matches.
     */
    private boolean hasTemplate(boolean primary) {
        ServerManager manager = VpnManager.getServerManager();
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
