/*
 * Parses the reply to method 100, a JSON object, into a tree of TVpnNode entries holding
 * TVpnServer entries, plus template md5s, protocol order, trial, upgrade and password settings.
 * Optional sections are read only when present; otherwise the fields keep their defaults, so
 * upgradeMode stays -1 and upgradePackage stays null when no upgrade section is sent. A
 * JSONException anywhere returns false and keeps whatever was parsed before it.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;

public class VpnGetServersResp extends ApiResponse {
    public int autoRememberDays;
    public int connectionConfigVersion;
    public String ip;
    public int isChinaIP;
    public int maxTrials;
    public String password;
    public int passwordExpired;
    public int[] protocolsPriority;
    public List<TVpnNode> nodes = new ArrayList();
    public HashMap<Integer, String> templatesMD5 = new HashMap<>();
    /**
     * -1 and null mean the reply had no upgrade section; when the section is present, the mode
     * defaults to 0 instead.
     */
    public int upgradeMode = -1;
    public String upgradePackage = null;

    @Override // app.net.ApiResponse
    public boolean parse(String res) {
        try {
            JSONObject json = new JSONObject(res);
            if (json.has("")) {
                // Nodes are appended to the list, so parsing twice into the same object keeps both
                // sets.
                JSONArray nodesJson = json.optJSONArray("");
                for (int nodeIdx = 0; nodeIdx < nodesJson.length(); nodeIdx++) {
                    JSONObject nodeJson = nodesJson.getJSONObject(nodeIdx);
                    TVpnNode vpnNode = new TVpnNode();
                    vpnNode.id = nodeJson.optInt("", 0);
                    vpnNode.name = nodeJson.optString("", "");
                    // Country code and name are read from a nested object; without that object
                    // both stay null.
                    if (nodeJson.has("")) {
                        vpnNode.countryCode = nodeJson.getJSONObject("").optString("");
                        vpnNode.countryName = nodeJson.getJSONObject("").optString("");
                    }
                    vpnNode.isHidden = nodeJson.optInt("", 0);
                    if (nodeJson.has("")) {
                        JSONArray serversJson = nodeJson.getJSONArray("");
                        for (int serverIdx = 0; serverIdx < serversJson.length(); serverIdx++) {
                            JSONObject serverJson = serversJson.getJSONObject(serverIdx);
                            TVpnServer server = new TVpnServer();
                            server.id = serverJson.optInt("", 0);
                            server.name = serverJson.optString("", "");
                            // Without an address object, both addresses are empty strings rather
                            // than null.
                            if (serverJson.has("")) {
                                JSONObject ipJson = serverJson.optJSONObject("");
                                server.ip = ipJson.optString("", "");
                                server.ipV6 = ipJson.optString("", "");
                            } else {
                                server.ip = "";
                                server.ipV6 = "";
                            }
                            server.autoPriority = serverJson.optInt("", 0);
                            if (serverJson.has("")) {
                                JSONArray templateIdsJson = serverJson.getJSONArray("");
                                // The array is sized to the id list, so [3,7] gives {3,7}. A
                                // missing list gives a zero-length array, so configTemplates is
                                // not null for any parsed server.
                                server.configTemplates = new int[templateIdsJson.length()];
                                for (int templateIdx = 0; templateIdx < templateIdsJson.length(); templateIdx++) {
                                    server.configTemplates[templateIdx] = templateIdsJson.getInt(templateIdx);
                                }
                            } else {
                                server.configTemplates = new int[0];
                            }
                            // Any nonzero number counts as true for these two flags.
                            server.isSupportIpV6 = serverJson.optInt("", 0) != 0;
                            server.isVip = serverJson.optInt("", 0) != 0;
                            server.nodePriority = serverJson.optInt("", 0);
                            server.isHidden = serverJson.optInt("", 0);
                            int nodeHidden = vpnNode.isHidden;
                            // A hidden node hides all its servers: a node with isHidden 2 and a
                            // server with 0 gives the server 2. A visible node leaves each
                            // server's own value.
                            if (nodeHidden != 0) {
                                server.isHidden = nodeHidden;
                            }
                            vpnNode.servers.add(server);
                        }
                    }
                    this.nodes.add(vpnNode);
                }
            }
            if (json.has("")) {
                JSONObject templatesMd5Json = json.getJSONObject("");
                Iterator<String> it = templatesMd5Json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Keys are template ids written as decimal text, so "7" becomes the Integer
                    // key 7. An id seen again in a later parse overwrites the earlier md5.
                    this.templatesMD5.put(Integer.parseInt(key), templatesMd5Json.getString(key));
                }
            }
            this.isChinaIP = json.optInt("", 0);
            this.maxTrials = json.optInt("", 0);
            JSONArray protocolsArray = json.optJSONArray("");
            // A missing or empty array gives a zero-length array, so protocolsPriority is not null
            // after a successful parse; for example, [2,1] gives {2,1}.
            if (protocolsArray == null || protocolsArray.length() == 0) {
                this.protocolsPriority = new int[0];
            } else {
                this.protocolsPriority = new int[protocolsArray.length()];
                for (int protocolIdx = 0; protocolIdx < protocolsArray.length(); protocolIdx++) {
                    this.protocolsPriority[protocolIdx] = protocolsArray.getInt(protocolIdx);
                }
            }
            this.autoRememberDays = json.optInt("", 0);
            // Defaults to -1 when the reply has no config version.
            this.connectionConfigVersion = json.optInt("", -1);
            if (json.has("")) {
                JSONObject upgradeJson = json.getJSONObject("");
                this.upgradeMode = upgradeJson.optInt("", 0);
                // optString with a null fallback leaves upgradePackage null when the section lacks
                // a package.
                this.upgradePackage = upgradeJson.optString("", null);
            }
            if (json.has("")) {
                JSONObject passwordJson = json.getJSONObject("");
                this.password = passwordJson.optString("");
                // Expiry defaults to 10 when the password section lacks it, as in
                // VpnGetServerAuthResp.
                this.passwordExpired = passwordJson.optInt("", 10);
            }
            // Null when the reply has no IP.
            this.ip = json.optString("", null);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuffer res = new StringBuffer();
        // Adds nothing beyond the parent's text.
        res.append(super.toString());
        return res.toString();
    }
}
