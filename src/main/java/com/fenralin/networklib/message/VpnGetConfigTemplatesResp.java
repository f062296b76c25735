package com.fenralin.networklib.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;

public class VpnGetConfigTemplatesResp extends ApiResponse {
    public List<TConfigTemplate> templates = new ArrayList();

    @Override // app.net.ApiResponse
    public boolean parse(String res) {
        try {
            JSONArray jvpns = new JSONArray(res);
            for (int i = 0; i < jvpns.length(); i++) {
                JSONObject jvpn = jvpns.getJSONObject(i);
                TConfigTemplate item = new TConfigTemplate();
                item.id = jvpn.optInt("", 0);
                item.protocol = jvpn.optInt("", 0);
                item.md5 = jvpn.optString("", "");
                item.content = jvpn.optString("", "");
                this.templates.add(item);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuffer res = new StringBuffer();
        res.append("templates= {");
        for (int i = 0; i < this.templates.size(); i++) {
            res.append("[" + this.templates.get(i) + "],");
        }
        res.append("}");
        return res.toString();
    }
}
