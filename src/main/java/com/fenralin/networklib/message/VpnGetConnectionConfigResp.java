/*
 * Parses the reply to method 103, a JSON object, into a fresh TConnectionConfig holding a version
 * and the four app and domain lists. When the version is present it must be an integer; when
 * absent it defaults to -1. Each list is optional and read leniently.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;

public class VpnGetConnectionConfigResp extends ApiResponse {
    public TConnectionConfig config;

    /**
     * Any error while reading one list, such as a non-array value, is swallowed. Entries read
     * before the error stay, and parsing moves on to the next list.
     */
    private void parseArray(JSONObject jConfig, String key, ArrayList<String> list) {
        try {
            if (jConfig.has(key)) {
                JSONArray apps = jConfig.getJSONArray(key);
                for (int i = 0; i < apps.length(); i++) {
                    String app = apps.getString(i);
                    list.add(app);
                }
            }
        } catch (Throwable th) {
        }
    }

    @Override // app.net.ApiResponse
    public boolean parse(String res) {
        try {
            // A new config is made on each call, so a second parse replaces the lists rather than
            // merging them.
            this.config = new TConnectionConfig();
            JSONObject jConfig = new JSONObject(res);
            if (jConfig.has("")) {
                // getInt throws JSONException for a value that cannot be read as an int, which
                // makes parse return false.
                this.config.version = jConfig.getInt("");
            } else {
                // -1 marks a reply that carried no version.
                this.config.version = -1;
            }
            parseArray(jConfig, "", this.config.blackApps);
            parseArray(jConfig, "", this.config.whiteApps);
            parseArray(jConfig, "", this.config.blackDomains);
            parseArray(jConfig, "", this.config.whiteDomains);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Uses the same format as TConnectionConfig.toString: each entry is followed by a comma, and
     * each list ends in a newline.
     */
    private void toString(StringBuffer sb, String listName, ArrayList<String> list) {
        sb.append(listName + " = {");
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            sb.append(s + ",");
        }
        sb.append("}\n");
    }

    @Override // java.lang.Object
    public String toString() {
        // Reads config, so parse must have run first.
        StringBuffer sb = new StringBuffer();
        sb.append("version= " + this.config.version + "\n");
        toString(sb, "blackApps", this.config.blackApps);
        toString(sb, "whiteApps", this.config.whiteApps);
        toString(sb, "blackDomains", this.config.blackDomains);
        toString(sb, "whiteDomains", this.config.whiteDomains);
        return sb.toString();
    }
}
