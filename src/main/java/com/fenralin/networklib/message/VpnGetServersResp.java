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
    public int upgradeMode = -1;
    public String upgradePackage = null;

    @Override // app.net.ApiResponse
    public boolean parse(String res) {
        try {
            JSONObject j = new JSONObject(res);
            if (j.has("")) {
                JSONArray jvpns = j.optJSONArray("");
                for (int i = 0; i < jvpns.length(); i++) {
                    JSONObject jvpn = jvpns.getJSONObject(i);
                    TVpnNode vpnNode = new TVpnNode();
                    vpnNode.id = jvpn.optInt("", 0);
                    vpnNode.name = jvpn.optString("", "");
                    if (jvpn.has("")) {
                        vpnNode.countryCode = jvpn.getJSONObject("").optString("");
                        vpnNode.countryName = jvpn.getJSONObject("").optString("");
                    }
                    vpnNode.isHidden = jvpn.optInt("", 0);
                    if (jvpn.has("")) {
                        JSONArray jservers = jvpn.getJSONArray("");
                        for (int j2 = 0; j2 < jservers.length(); j2++) {
                            JSONObject jserver = jservers.getJSONObject(j2);
                            TVpnServer server = new TVpnServer();
                            server.id = jserver.optInt("", 0);
                            server.name = jserver.optString("", "");
                            if (jserver.has("")) {
                                JSONObject jip = jserver.optJSONObject("");
                                server.ip = jip.optString("", "");
                                server.ipV6 = jip.optString("", "");
                            } else {
                                server.ip = "";
                                server.ipV6 = "";
                            }
                            server.autoPriority = jserver.optInt("", 0);
                            if (jserver.has("")) {
                                JSONArray jcTemplate = jserver.getJSONArray("");
                                server.configTemplates = new int[jcTemplate.length()];
                                for (int ii = 0; ii < jcTemplate.length(); ii++) {
                                    server.configTemplates[ii] = jcTemplate.getInt(ii);
                                }
                            } else {
                                server.configTemplates = new int[0];
                            }
                            server.isSupportIpV6 = jserver.optInt("", 0) != 0;
                            server.isVip = jserver.optInt("", 0) != 0;
                            server.nodePriority = jserver.optInt("", 0);
                            server.isHidden = jserver.optInt("", 0);
                            int nodeHidden = vpnNode.isHidden;
                            if (nodeHidden != 0) {
                                server.isHidden = nodeHidden;
                            }
                            int serverHidden = server.isHidden;
                            vpnNode.servers.add(server);
                        }
                    }
                    this.nodes.add(vpnNode);
                }
            }
            if (j.has("")) {
                JSONObject jTemplatesMD5 = j.getJSONObject("");
                Iterator<String> it = jTemplatesMD5.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    this.templatesMD5.put(Integer.parseInt(key), jTemplatesMD5.getString(key));
                }
            }
            this.isChinaIP = j.optInt("", 0);
            this.maxTrials = j.optInt("", 0);
            JSONArray protocolsArray = j.optJSONArray("");
            if (protocolsArray == null || protocolsArray.length() == 0) {
                this.protocolsPriority = new int[0];
            } else {
                this.protocolsPriority = new int[protocolsArray.length()];
                for (int protocolIdx = 0; protocolIdx < protocolsArray.length(); protocolIdx++) {
                    this.protocolsPriority[protocolIdx] = protocolsArray.getInt(protocolIdx);
                }
            }
            this.autoRememberDays = j.optInt("", 0);
            this.connectionConfigVersion = j.optInt("", -1);
            if (j.has("")) {
                JSONObject jobj = j.getJSONObject("");
                this.upgradeMode = jobj.optInt("", 0);
                this.upgradePackage = jobj.optString("", null);
            }
            if (j.has("")) {
                JSONObject jobj2 = j.getJSONObject("");
                this.password = jobj2.optString("");
                this.passwordExpired = jobj2.optInt("", 10);
            }
            this.ip = j.optString("", null);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuffer res = new StringBuffer();
        res.append(super.toString());
        return res.toString();
    }
}
