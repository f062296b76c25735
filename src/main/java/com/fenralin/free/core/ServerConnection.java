/*
 * Describes which server to connect to: either an automatic choice, made by auto with no
 * ServerConfig, or a chosen server, made by from out of a ServerConfig. Each factory also sets a
 * protocol number, 1 unless one is passed, and a VIP flag, which is taken from the config when
 * there is one. Static helpers accept null and supply fallbacks, while the instance methods read
 * serverId and serverConfig directly.
 */
package com.fenralin.free.core;

import androidx.annotation.Keep;

import app.startup.StringDecoder;

import app.ads2.ServerConfig;

@Keep
public class ServerConnection {
    public String serverId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public ServerConfig serverConfig = null;
    public int protocol = 1;
    public boolean isVipServer = false;

    public static ServerConnection auto(int protocol, boolean isVipServer) {
        ServerConnection result = new ServerConnection();
        result.serverId = StringDecoder.decode(new byte[]{}, new byte[]{});
        result.serverConfig = null;
        result.protocol = protocol;
        result.isVipServer = isVipServer;
        return result;
    }

    public static ServerConnection auto(boolean isVipServer) {
        ServerConnection result = new ServerConnection();
        result.serverId = StringDecoder.decode(new byte[]{}, new byte[]{});
        result.serverConfig = null;
        result.protocol = 1;
        result.isVipServer = isVipServer;
        return result;
    }

    public static ServerConnection from(ServerConfig config) {
        ServerConnection result = new ServerConnection();
        // The config must not be null; its id and VIP flag are copied, and the config itself is
        // kept for the country, node and server ids.
        result.serverId = config.id;
        result.serverConfig = config;
        result.protocol = 1;
        result.isVipServer = config.isVip;
        return result;
    }

    public static ServerConnection from(ServerConfig config, int protocol) {
        ServerConnection result = new ServerConnection();
        result.serverId = config.id;
        result.serverConfig = config;
        result.protocol = protocol;
        result.isVipServer = config.isVip;
        return result;
    }

    /**
     * Calls equals on serverId, so the id must be non-null; the static overload below also counts
     * a null connection as automatic.
     */
    public boolean isAutoSelect() {
        return serverId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isCountrySpecific() {
        return !serverId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isVipServer() {
        // Prefers the VIP flag of the attached config and falls back to the stored field; the
        // static isVipServer reads only the field.
        return serverConfig != null ? serverConfig.isVip : isVipServer;
    }

    public String getCountryCode() {
        // Returns an empty string when no config is attached.
        return serverConfig != null ? serverConfig.countryCode : "";
    }

    public static boolean isAutoSelect(ServerConnection connection) {
        return connection == null || connection.isAutoSelect();
    }

    public static boolean isVipServer(ServerConnection config) {
        return config != null && config.isVipServer;
    }

    public static String getRealServerId(ServerConnection connection) {
        if (connection != null && connection.serverConfig != null) {
            // Joins the config's node id and server id with a separator into one string; without a
            // config, a fixed fallback is returned instead.
            return connection.serverConfig.nodeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + connection.serverConfig.serverId;
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static int getJustRealServerId(ServerConnection connection) {
        if (connection != null && connection.serverConfig != null) {
            return connection.serverConfig.serverId;
        }
        // Returns 0 for a null connection or for one without a config.
        return 0;
    }

    @Override
    public String toString() {
        return ""
                + (serverId == null
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{}) + serverId)
                + (serverConfig == null
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{}) + serverConfig)
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + protocol
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isVipServer;
    }
}
