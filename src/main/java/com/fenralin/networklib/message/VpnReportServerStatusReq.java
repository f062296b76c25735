/*
 * A request reporting how a VPN server behaved. The caller fills the seven fields through set, and
 * the ApiRequest base uses getMethod and getResponseClass to route the request and read its reply,
 * and toJson to build the body.
 */
package com.fenralin.networklib.message;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiRequest;

public class VpnReportServerStatusReq extends ApiRequest {
    public int serverId;
    public int templateId;
    public int mode;
    public int latency;
    public boolean autoFlag;
    public String log;
    public String serverHost;

    @Override // app.net.ApiRequest
    public int getMethod() {
        return 102;
    }

    @Override // app.net.ApiRequest
    public Class<VpnReportServerStatusResp> getResponseClass() {
        return VpnReportServerStatusResp.class;
    }

    public void set(int serverId, int templateId, int mode, int latency, boolean autoFlag, String log, String serverHost) {
        this.serverId = serverId;
        this.templateId = templateId;
        this.mode = mode;
        this.latency = latency;
        this.autoFlag = autoFlag;
        this.log = log;
        this.serverHost = serverHost;
    }

    @Override // app.net.ApiRequest
    public JSONObject toJson() {
        // The body starts from the base class's JSON, so the base fields travel with these.
        JSONObject ret = super.toJson();
        try {
            ret.put("", this.serverId);
            ret.put("", this.templateId);
            ret.put("", this.mode);
            ret.put("", this.latency);
            // The flag is sent as 1 or 0 rather than as a JSON boolean.
            ret.put("", this.autoFlag ? 1 : 0);
            ret.put("", this.log);
            ret.put("", this.serverHost);
        } catch (JSONException e) {
        }
        return ret;
    }
}
