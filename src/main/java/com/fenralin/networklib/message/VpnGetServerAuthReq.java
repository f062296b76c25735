/*
 * Requests server credentials under method 104 with only the base request fields; the reply is
 * read by VpnGetServerAuthResp.
 */
package com.fenralin.networklib.message;

import app.net.ApiRequest;

public class VpnGetServerAuthReq extends ApiRequest {
    @Override // app.net.ApiRequest
    public int getMethod() {
        return 104;
    }

    @Override // app.net.ApiRequest
    public Class<VpnGetServerAuthResp> getResponseClass() {
        return VpnGetServerAuthResp.class;
    }
}
