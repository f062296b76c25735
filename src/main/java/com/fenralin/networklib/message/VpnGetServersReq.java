/*
 * Requests the server list under method 100, adding the IP to the body only when one has been set;
 * the reply is read by VpnGetServersResp.
 */
package com.fenralin.networklib.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiRequest;

public class VpnGetServersReq extends ApiRequest {
    public String ip;

    @Override // app.net.ApiRequest
    public int getMethod() {
        return 100;
    }

    @Override // app.net.ApiRequest
    public Class<VpnGetServersResp> getResponseClass() {
        return VpnGetServersResp.class;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override // app.net.ApiRequest
    public JSONObject toJson() {
        JSONObject jObject = super.toJson();
        try {
            // Both null and empty strings are skipped.
            if (!TextUtils.isEmpty(this.ip)) {
                jObject.put("", this.ip);
            }
        } catch (JSONException e) {
        }
        // A JSON error while adding the IP is ignored, and the base object is still returned.
        return jObject;
    }
}
