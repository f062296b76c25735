/*
 * Mutable record of one connection entry: server and node identifiers, VIP and locked flags,
 * country code, two names, an IP address, and three long values for time, duration and speed. The
 * constructor sets all fields together, and each field has a plain getter and setter with no
 * checks, so any value, including a null string, is stored as given. @Keep tells build-time
 * shrinking to keep the class and its members.
 */
package com.fenralin.free.core;

import androidx.annotation.Keep;

@Keep
public final class ConnectionLog {
    private String serverClientId;
    private int serverId;
    private int nodeId;
    private boolean isVip;
    private String countryCode;
    private String nodeName;
    private String name;
    private String ip;
    /**
     * This class fixes no unit for time, duration or speed; callers decide what they hold.
     */
    private long time;
    private long duration;
    private long speed;
    private boolean isLocked;

    /**
     * Arguments follow field order: the two int ids come before the VIP flag, and the three longs
     * come as time, duration, speed. Swapping two arguments of the same type still compiles but
     * stores the wrong values.
     */
    public ConnectionLog(String serverClientId, int serverId, int nodeId, boolean isVip, String countryCode, String nodeName, String name, String ip, long time, long duration, long speed, boolean isLocked) {
        this.serverClientId = serverClientId;
        this.serverId = serverId;
        this.nodeId = nodeId;
        this.isVip = isVip;
        this.countryCode = countryCode;
        this.nodeName = nodeName;
        this.name = name;
        this.ip = ip;
        this.time = time;
        this.duration = duration;
        this.speed = speed;
        this.isLocked = isLocked;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNodeId() {
        return this.nodeId;
    }

    public final String getNodeName() {
        return this.nodeName;
    }

    public final String getServerClientId() {
        return this.serverClientId;
    }

    public final int getServerId() {
        return this.serverId;
    }

    public final long getSpeed() {
        return this.speed;
    }

    public final long getTime() {
        return this.time;
    }

    /**
     * Boolean getters keep the is-prefix while their setters drop it, as in setLocked and setVip.
     */
    public final boolean isLocked() {
        return this.isLocked;
    }

    public final boolean isVip() {
        return this.isVip;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public final void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public final void setServerClientId(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public final void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public final void setSpeed(long speed) {
        this.speed = speed;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setVip(boolean isVip) {
        this.isVip = isVip;
    }
}
