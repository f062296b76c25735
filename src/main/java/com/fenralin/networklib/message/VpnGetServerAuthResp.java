/*
 * Parses the reply to method 104, a JSON object, into a password and an expiry value.
 */
package com.fenralin.networklib.message;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;

public class VpnGetServerAuthResp extends ApiResponse {
    public String password;
    public int passwordExpired;

    @Override // app.net.ApiResponse
    public boolean parse(String res) {
        try {
            JSONObject j = new JSONObject(res);
            // A missing password becomes an empty string rather than null.
            this.password = j.optString("");
            // A missing expiry defaults to 10.
            this.passwordExpired = j.optInt("", 10);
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
