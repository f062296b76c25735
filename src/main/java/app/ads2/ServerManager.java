/*
 * Keeps the server list, the node groups, the config templates and the current ServerConnection,
 * and stores templates and connection as Gson JSON through AnalyticsLogger. loadTemplates and
 * loadConnection read them back and fall back to empty or null on bad data. saveTemplates,
 * saveConnection and setConnection write them back. selectServer reuses the remembered server
 * while a stored timestamp is within autoRememberDays and otherwise makes a priority-weighted
 * random pick. createConfig turns a server, protocol and address into config text, and
 * refreshConnection reconciles the saved connection with a new server list.
 */
package app.ads2;

import android.text.TextUtils;

import app.startup.StringDecoder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenralin.free.core.IpVersion;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.core.VpnPassword;
import com.fenralin.networklib.EncryptUtil;
import com.fenralin.networklib.message.TConfigTemplate;
import app.analytics.AnalyticsLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ServerManager {
    public static Gson gson = new Gson();
    /**
     * Number of days selectServer keeps reusing the remembered server. With 0 the window has
     * normally already expired, so a fresh pick is made.
     */
    public int autoRememberDays;
    public ServerConnection connection;
    /**
     * Maps template id to template. ServerConfig.configTemplates holds ids that are looked up
     * here.
     */
    public HashMap<Integer, TConfigTemplate> templates = new HashMap<>();
    public List<ServerConfig> servers = new ArrayList();
    public List<ServerGroup> serverGroups = new ArrayList();
    public boolean unavailable = false;
    public int lastIndex = -1;
    public String lastServerId = null;
    public VpnPassword password = new VpnPassword();
    public ServerConfigResult currentConfig = null;

    /**
     * Returns null for an empty address, or when none of the server's template ids is loaded with
     * the given protocol. The first match in the server's own order wins, and every occurrence of
     * a decoded marker in its decrypted content is replaced by the address.
     */
    public final synchronized ServerConfigResult createConfig(ServerConfig serverConfig, int protocol, String address, int ipVersion) {
        if (!TextUtils.isEmpty(address)) {
            ServerConfigResult config = new ServerConfigResult();
            config.countryCode = serverConfig.countryCode;
            config.address = address;
            config.ipVersion = ipVersion;
            config.groupId = serverConfig.serverId;
            for (int templateId : serverConfig.configTemplates) {
                TConfigTemplate tConfigTemplate = this.templates.get(templateId);
                if (tConfigTemplate != null && tConfigTemplate.protocol == protocol) {
                    String decryptData = EncryptUtil.decryptData(tConfigTemplate.content);
                    for (String line : decryptData.split("\n")) {
                    }
                    config.config = decryptData.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), address);
                    return config;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * skipCurrent bypasses the remembered server and always makes a fresh pick.
     */
    public synchronized ServerConfig selectServer(IpVersion ipVersion, int protocol, boolean vip, boolean skipCurrent) {
        if (skipCurrent) {
            return pickRandomServer(ipVersion, protocol, vip);
        }
        long autoSelectTime = AnalyticsLogger.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // Compares the seconds since the stored timestamp with autoRememberDays in seconds. For
        // example, 3 days gives 259200, so a timestamp 2 days old keeps the current server and one
        // 4 days old picks again. A missing timestamp reads as 0 and counts as expired.
        if (((System.currentTimeMillis() - autoSelectTime) / 1000 >= (this.autoRememberDays * 3600 * 24) ? 1 : 0) == 0 && this.connection != null) {
            ServerConnection serverConnection = this.connection;
            if (!(serverConnection == null || serverConnection.serverConfig == null)) {
                // A remembered server that lacks the requested IP version yields null rather than
                // a random pick.
                if (this.connection.serverConfig != null && !this.connection.serverConfig.supportsIpVersion(ipVersion)) {
                    return null;
                }
                return this.connection.serverConfig;
            }
        }
        return pickRandomServer(ipVersion, protocol, vip);
    }

    /**
     * The map is cleared first, so it stays empty when nothing is stored. A parse failure, or a
     * single template with an empty md5 or content, throws away the whole set.
     */
    public synchronized void loadTemplates() {
        this.templates.clear();
        if (AnalyticsLogger.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Type type = new TypeToken<HashMap<Integer, TConfigTemplate>>() {
            }.getType();
            String key = StringDecoder.decode(new byte[]{}, new byte[]{});
            String json = AnalyticsLogger.getString(key, "");
            try {
                this.templates = gson.fromJson(json, type);
                Iterator<Map.Entry<Integer, TConfigTemplate>> it = this.templates.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, TConfigTemplate> next = it.next();
                    if (TextUtils.isEmpty(next.getValue().md5) || TextUtils.isEmpty(next.getValue().content)) {
                        this.templates = new HashMap();
                        break;
                    }
                }
            } catch (Throwable unused) {
                this.templates = new HashMap();
            }
        }
    }

    /**
     * Removes one stored entry. refreshConnection calls this whenever the saved server no longer
     * fits as it is.
     */
    public synchronized void clearServerCache() {
        AnalyticsLogger.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Does nothing unless there is a connection with a serverConfig. It first looks up the saved
     * server id in the current list.
     */
    public synchronized void refreshConnection() {
        if (!(this.connection == null || this.connection.serverConfig == null)) {
            ServerConfig serverConfig = null;
            ServerGroup serverGroup = null;
            Iterator<ServerConfig> it = this.servers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ServerConfig next = it.next();
                if (next.id.equals(this.connection.serverId)) {
                    serverConfig = next;
                    break;
                }
            }
            // When the saved server is gone, another server of the same node is tried. If that
            // node's group or its server list is missing, control falls through to clear the
            // connection.
            if (serverConfig == null) {
                clearServerCache();
                Iterator<ServerGroup> groupIterator = this.serverGroups.iterator();
                while (true) {
                    if (groupIterator.hasNext()) {
                        ServerGroup group = groupIterator.next();
                        if (group.node.id == this.connection.serverConfig.nodeId) {
                            serverGroup = group;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (serverGroup != null && serverGroup.servers != null) {
                    ArrayList<ServerConfig> sameVip = new ArrayList<>();
                    for (ServerConfig candidate : serverGroup.servers) {
                        if (candidate.isVip == this.connection.isVipServer()) {
                            sameVip.add(candidate);
                        }
                    }
                    // If the node has no server with the same VIP flag, the old connection is left
                    // as it is.
                    if (sameVip.size() == 0) {
                        return;
                    }
                    // Picks uniformly among the same-VIP servers of the node, with no priority
                    // weighting.
                    ServerConfig chosen = sameVip.get(new Random().nextInt(sameVip.size()));
                    TConfigTemplate template = findTemplate(chosen, this.connection.protocol);
                    this.connection.serverConfig = chosen;
                    ServerConnection serverConnection = this.connection;
                    serverConnection.isVipServer = chosen.isVip;
                    // Keeps the old protocol when the chosen server has no template for it.
                    serverConnection.protocol = template == null ? serverConnection.protocol : template.protocol;
                    saveConnection();
                    return;
                }
            } else if (serverConfig.autoPriority != 0 || !ServerConnection.isAutoSelect(this.connection)) {
                TConfigTemplate template = findTemplate(serverConfig, this.connection.protocol);
                ServerConnection current = this.connection;
                // The connection is kept only if the VIP flag and autoPriority are unchanged and a
                // template exists for the current protocol. Otherwise the cache is cleared and the
                // connection reset.
                if (current.isVipServer == serverConfig.isVip && current.serverConfig.autoPriority == serverConfig.autoPriority && template != null) {
                    current.serverConfig = serverConfig;
                    current.isVipServer = serverConfig.isVip;
                    current.protocol = template.protocol;
                    saveConnection();
                    return;
                }
                clearServerCache();
            } else {
                clearServerCache();
            }
            // Goes through setConnection, so the stored timestamp is updated and the saved
            // connection is removed.
            setConnection(null);
        }
    }

    /**
     * A server is eligible if it has a non-zero autoPriority, supports ipVersion, matches vip and
     * has a template list. When protocol is zero or more, one of its templates must also be loaded
     * for that protocol, and a negative protocol skips that check.
     */
    public synchronized ServerConfig pickRandomServer(IpVersion ipVersion, int protocol, boolean vip) {
        if (this.servers.size() == 0) {
            return null;
        }
        int index = 0;
        ArrayList<ServerConfig> eligible = new ArrayList<>();
        for (ServerConfig serverConfig : this.servers) {
            if (serverConfig.autoPriority != 0 && serverConfig.supportsIpVersion(ipVersion) && vip == serverConfig.isVip && serverConfig.configTemplates != null) {
                if (protocol >= 0) {
                    int length = serverConfig.configTemplates.length;
                    int templateIndex = 0;
                    while (true) {
                        if (templateIndex >= length) {
                            break;
                        }
                        int templateId = serverConfig.configTemplates[templateIndex];
                        if (this.templates.containsKey(templateId) && this.templates.get(templateId).protocol == protocol) {
                            eligible.add(serverConfig);
                            break;
                        }
                        templateIndex++;
                    }
                } else {
                    eligible.add(serverConfig);
                }
            }
        }
        if (eligible.size() != 0) {
            int totalPriority = 0;
            for (int position = 0; position < eligible.size(); position++) {
                totalPriority += eligible.get(position).autoPriority;
            }
            if (totalPriority == 0) {
                return eligible.get(new Random().nextInt(eligible.size()));
            }
            // weighted pick by autoPriority
            int target = new Random().nextInt(totalPriority) + 1;
            // target runs from 1 to totalPriority. For example, priorities 1 and 3 give a total of
            // 4: target 1 picks the first server and 2 to 4 pick the second, which weights them
            // 25% and 75%.
            int cumulative = 0;
            while (true) {
                if (index >= eligible.size()) {
                    break;
                }
                cumulative += eligible.get(index).autoPriority;
                if (target <= cumulative) {
                    return eligible.get(index);
                }
                index++;
            }
            return eligible.get(new Random().nextInt(eligible.size()));
        } else {
            // With no eligible server, any server is picked uniformly, so the result may not match
            // ipVersion, vip or protocol.
            return this.servers.get(new Random().nextInt(this.servers.size()));
        }
    }

    /**
     * Any exception from ServerConnection.auto is turned into null.
     */
    public synchronized ServerConnection autoConnection(int protocol, boolean vip) {
        try {
            return ServerConnection.auto(protocol, vip);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns ip when it is non-empty and ipV6 otherwise. The result is the empty string when
     * there is no connection or no serverConfig.
     */
    public synchronized String getServerHost() {
        if (this.connection != null) {
            if (this.connection.serverConfig != null) {
                if (!TextUtils.isEmpty(this.connection.serverConfig.ip)) {
                    return this.connection.serverConfig.ip;
                }
                return this.connection.serverConfig.ipV6;
            }
        }
        return "";
    }

    public synchronized ServerConnection getConnection() {
        return this.connection;
    }

    /**
     * Linear search by id that returns null when no server matches.
     */
    public synchronized ServerConfig findServerById(String id) {
        for (ServerConfig next : this.servers) {
            if (next.id.equals(id)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Returns the first template id, in the server's order, that is loaded and has the given
     * protocol. The method is not synchronized, and refreshConnection is its caller here.
     */
    public TConfigTemplate findTemplate(ServerConfig serverConfig, int protocol) {
        for (int templateId : serverConfig.configTemplates) {
            if (this.templates.containsKey(templateId) && this.templates.get(templateId).protocol == protocol) {
                return this.templates.get(templateId);
            }
        }
        return null;
    }

    /**
     * True when the unavailable flag is set or any of groups, servers or templates is empty.
     */
    public synchronized boolean isUnavailable() {
        return this.unavailable || this.serverGroups.size() == 0 || this.servers.size() == 0 || this.templates.size() == 0;
    }

    public synchronized boolean isVipConnected() {
        if (this.connection == null) {
            return false;
        }
        return this.connection.isVipServer();
    }

    /**
     * A stored connection is kept only if it parses, has a serverConfig and has a non-empty
     * serverId. Every other path, exceptions included, leaves connection null.
     */
    public final synchronized void loadConnection() {
        ServerConnection serverConnection;
        try {
            if (AnalyticsLogger.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    String json = AnalyticsLogger.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    this.connection = gson.fromJson(json, ServerConnection.class);
                    serverConnection = this.connection;
                    if (serverConnection != null && serverConnection.serverConfig != null) {
                        if (!TextUtils.isEmpty(this.connection.serverId)) {
                            return;
                        }
                        this.connection = null;
                        return;
                    }
                } catch (Throwable unused) {
                    this.connection = null;
                }
            }
            this.connection = null;
        } catch (Exception ignored) {
            this.connection = null;
        }
    }

    /**
     * Writes the connection as JSON, or removes the stored entry when it is null. Exceptions from
     * storage are swallowed, so a failed write goes unnoticed.
     */
    public final void saveConnection() {
        try {
            if (this.connection != null) {
                AnalyticsLogger.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), gson.toJson(this.connection));
            } else {
                AnalyticsLogger.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * A null or empty map removes the stored entry instead of writing an empty JSON object.
     */
    public synchronized void saveTemplates() {
        if (this.templates == null || this.templates.size() == 0) {
            AnalyticsLogger.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AnalyticsLogger.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), gson.toJson(this.templates));
    }

    /**
     * Updates a stored timestamp. Leaving auto-select removes it, and entering auto-select stores
     * the current time. Going from auto-select to auto-select keeps the old value, and the new
     * connection is saved in every case.
     */
    public synchronized void setConnection(ServerConnection serverConnection) {
        if (ServerConnection.isAutoSelect(this.connection) && !ServerConnection.isAutoSelect(serverConnection)) {
            AnalyticsLogger.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (!ServerConnection.isAutoSelect(this.connection) && ServerConnection.isAutoSelect(serverConnection)) {
            AnalyticsLogger.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        }
        this.connection = serverConnection;
        saveConnection();
    }

    /** The app-upgrade request of the last server list (mode and target package). */
    public int upgradeMode;
    public String upgradePackage;
}
