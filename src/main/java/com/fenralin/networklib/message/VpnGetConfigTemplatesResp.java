/*
 * Parses the reply to method 101, a JSON array of template objects, into TConfigTemplate items
 * appended to templates.
 */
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
            // The body must be an array at the top level; an object or malformed text ends in
            // JSONException and a false result.
            JSONArray templatesJson = new JSONArray(res);
            for (int i = 0; i < templatesJson.length(); i++) {
                JSONObject templateJson = templatesJson.getJSONObject(i);
                TConfigTemplate item = new TConfigTemplate();
                // Missing fields fall back to 0 for numbers and an empty string for text, so one
                // sparse entry does not fail the parse.
                item.id = templateJson.optInt("", 0);
                item.protocol = templateJson.optInt("", 0);
                item.md5 = templateJson.optString("", "");
                item.content = templateJson.optString("", "");
                // Items are appended, so parsing twice into the same object keeps both sets, and
                // items added before an error stay in the list.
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
            // Each template's own toString goes inside brackets; for example, two templates give
            // "templates= {[...],[...],}".
            res.append("[" + this.templates.get(i) + "],");
        }
        res.append("}");
        return res.toString();
    }
}
