/*
 * Requests configuration templates under method 101, optionally sending the md5 values in md5List;
 * the reply is parsed by VpnGetConfigTemplatesResp.
 */
package com.fenralin.networklib.message;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiRequest;

public class VpnGetConfigTemplatesReq extends ApiRequest {
    public int isVip;
    public List<String> md5List;

    @Override // app.net.ApiRequest
    public int getMethod() {
        return 101;
    }

    @Override // app.net.ApiRequest
    public Class<VpnGetConfigTemplatesResp> getResponseClass() {
        return VpnGetConfigTemplatesResp.class;
    }

    public void set(List<String> md5List) {
        // Keeps the caller's list itself, so later changes to that list show up in toJson.
        this.md5List = md5List;
    }

    @Override // app.net.ApiRequest
    public JSONObject toJson() {
        JSONObject ret = super.toJson();
        try {
            // A null or empty list adds nothing, so the request carries only the base fields.
            if (this.md5List != null && this.md5List.size() != 0) {
                JSONArray md5Json = new JSONArray();
                for (int i = 0; i < this.md5List.size(); i++) {
                    md5Json.put(i, this.md5List.get(i));
                }
                ret.put("", md5Json);
            }
            return ret;
        } catch (JSONException e) {
            return ret;
        }
    }
}
